// Stand-in for the Realm database engine (io.realm 5.x): an in-memory store; the native engine cannot load on a desktop JVM.
package io.realm;

/**
 * What a commit changed in an ordered collection: deletions are indices in the old collection,
 * insertions and changes indices in the new one.
 */
public interface OrderedCollectionChangeSet {
    enum State {
        INITIAL,
        UPDATE,
        ERROR
    }

    int[] getDeletions();

    int[] getInsertions();

    int[] getChanges();

    Range[] getDeletionRanges();

    Range[] getInsertionRanges();

    Range[] getChangeRanges();

    Throwable getError();

    State getState();

    class Range {
        public final int startIndex;
        public final int length;

        public Range(int startIndex, int length) {
            this.startIndex = startIndex;
            this.length = length;
        }

        @Override
        public String toString() {
            return "startIndex: " + startIndex + " length: " + length;
        }
    }
}
