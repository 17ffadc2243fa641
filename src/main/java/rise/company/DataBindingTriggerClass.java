/*
 * Declares an empty public class with no fields or methods.
 */
package rise.company;

public class DataBindingTriggerClass { }
