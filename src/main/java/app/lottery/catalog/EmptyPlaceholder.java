/*
 * Declares an empty public class with no fields, methods or behavior.
 */
package app.lottery.catalog;

public class EmptyPlaceholder
{

}
