/*
 * Application subclass with no members; the framework's default Application behaviour applies.
 */
package com.garlelio.game;

import android.app.Application;

public class MyGameApplication extends Application {
}
