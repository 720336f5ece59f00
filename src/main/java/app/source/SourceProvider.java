/*
 * getSource maps a string to a Source constant, each holding a fixed int from 0 to 3 returned by
 * getValue.
 */
package app.source;

public interface SourceProvider {
    Source getSource(String source);

    enum Source {
        NONE(0),
        SDK(1),
        GLOBAL(2),
        COMBINED(3);

        private final int value;

        Source(int value) {
            this.value = value;
        }
        public int getValue() {
            return this.value;
        }
    }
}
