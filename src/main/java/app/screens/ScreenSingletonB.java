package app.screens;

public final class ScreenSingletonB extends com.facebook.imagepipeline.nativecode.c_2 {

    public static final ScreenSingletonB INSTANCE = new ScreenSingletonB();

}
