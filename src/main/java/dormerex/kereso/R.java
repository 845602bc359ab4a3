package dormerex.kereso;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class id {
        public static final int new_search=0x7f070008;
        public static final int resultsTable=0x7f070006;
        public static final int rowHeader=0x7f070007;
        public static final int searchBtn=0x7f070003;
        public static final int termsBox=0x7f070002;
        public static final int termsView=0x7f070005;
        public static final int textView1=0x7f070001;
        public static final int textView2=0x7f070000;
        public static final int updateBtn=0x7f070004;
    }
    public static final class layout {
        public static final int main=0x7f030000;
        public static final int search=0x7f030001;
    }
    public static final class menu {
        public static final int search_menu=0x7f060000;
    }
    public static final class raw {
        public static final int contact=0x7f040000;
    }
    public static final class string {
        public static final int app_name=0x7f050001;
        public static final int hello=0x7f050000;
    }
}
