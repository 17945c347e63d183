package com.quataro.driver.utils;

import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.module.AppGlideModule;

/**
 * The app's Glide module; from it Glide's annotation processor writes GlideApp.
 */
@GlideModule
public final class DriverGlideModule extends AppGlideModule {
}
