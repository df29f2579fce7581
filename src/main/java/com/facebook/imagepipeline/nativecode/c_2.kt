package com.facebook.imagepipeline.nativecode

/** Common base of the screen states in app.screens (ScreenSingletonA/B, SizedScreenFilter). */
abstract class c_2
