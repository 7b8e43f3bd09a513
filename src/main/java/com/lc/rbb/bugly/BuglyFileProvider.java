/*
 * Empty FileProvider subclass that adds nothing to the base class.
 */
package com.lc.rbb.bugly;

import androidx.core.content.FileProvider;

public class BuglyFileProvider extends FileProvider {
}
