/*
 * Declares an empty public class with no fields or methods.
 */
package app.geom;

public class Placeholder
{
}
