package app.screens

/** Owner of the drawing passes that [FrameState] records. */
interface FrameOwner
