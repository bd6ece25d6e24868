// Stand-in for an obfuscator's marker annotation, which no registry serves. It marks code and does nothing.
package com.bytedance;

public @interface JProtect {
}
