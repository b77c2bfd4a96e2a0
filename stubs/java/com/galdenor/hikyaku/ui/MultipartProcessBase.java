/*
 * Stand-in for the missing CMS framework: the base of a screen that takes a file upload; its
 * exec gets a MultiCommonMessage (the temp file, name, content type, size and form fields).
 */
package com.galdenor.hikyaku.ui;

public abstract class MultipartProcessBase extends ProcessBase {
}
