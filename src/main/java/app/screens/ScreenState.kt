package app.screens

/** Common base of the screen states in app.screens (ScreenSingletonA/B, SizedScreenFilter). */
abstract class ScreenState
