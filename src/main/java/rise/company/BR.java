/*
 * Holds data binding property ids; only _all, valued 0, is declared here.
 */
package rise.company;

public class BR {

    public static final int _all = 0;
}
