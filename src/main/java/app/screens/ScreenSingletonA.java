package app.screens;

public final class ScreenSingletonA extends com.facebook.imagepipeline.nativecode.c_2 {

    public static final ScreenSingletonA INSTANCE = new ScreenSingletonA();

}
