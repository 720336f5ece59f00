/*
 * Mutable int box; onUpdate does nothing unless a subclass overrides it.
 */
package pelmeto;

public class IntHolder {
    int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void onUpdate(int value) {

    }

}
