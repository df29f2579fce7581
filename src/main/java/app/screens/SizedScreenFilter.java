package app.screens;

public final class SizedScreenFilter extends com.facebook.imagepipeline.nativecode.c_2 {
    public final int size;

    public SizedScreenFilter(int i) {
        size = i;
    }
}
