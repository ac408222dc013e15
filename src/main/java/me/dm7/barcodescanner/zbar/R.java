package me.dm7.barcodescanner.zbar;

/** Automatically generated file. DO NOT MODIFY */
public final class R {
    public static final class attr {
        public static final int shouldScaleToFill=0x7f030135;
    }
    public static final class color {
        public static final int viewfinder_border=0x7f0500b8;
        public static final int viewfinder_laser=0x7f0500b9;
        public static final int viewfinder_mask=0x7f0500ba;
    }
    public static final class integer {
        public static final int viewfinder_border_length=0x7f09000b;
        public static final int viewfinder_border_width=0x7f09000c;
    }
    public static final class styleable {
        public static final int[] BarcodeScannerView=new int[]{ 0x7f030135 };
        public static final int BarcodeScannerView_shouldScaleToFill=0;
    }
}
