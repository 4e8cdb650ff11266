/*
 * Declares an empty, final class that has no fields, methods or constructors.
 */
package cn.fentalin.minovik;

public final class Placeholder {
}
