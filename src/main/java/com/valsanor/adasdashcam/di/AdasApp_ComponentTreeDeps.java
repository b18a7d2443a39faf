/*
 * Declares an empty final class whose body has no fields or methods.
 */
package com.valsanor.adasdashcam.di;

public final class AdasApp_ComponentTreeDeps {
}
