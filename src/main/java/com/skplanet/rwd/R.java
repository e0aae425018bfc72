package com.skplanet.rwd;

public final class R
{

    private R()
    {
    }

    public static final class drawable
    {

        public static final int ic_launcher = 0x7f0802c1;

        private drawable()
        {
        }
    }

    public static final class layout
    {

        public static final int main = 0x7f0c0155;

        private layout()
        {
        }
    }

    public static final class string
    {

        public static final int app_name = 0x7f0f00db;
        public static final int hello = 0x7f0f0434;

        private string()
        {
        }
    }

}
