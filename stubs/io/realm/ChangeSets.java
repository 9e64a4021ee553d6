// Stand-in for the Realm database engine (io.realm 5.x): an in-memory store; the native engine cannot load on a desktop JVM.
package io.realm;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/** The change sets handed to listeners. */
final class ChangeSets {
    private ChangeSets() {
    }

    static final class ObjectChanges implements ObjectChangeSet {
        private final boolean deleted;
        private final String[] fields;

        ObjectChanges(boolean deleted, String[] fields) {
            this.deleted = deleted;
            this.fields = fields;
        }

        @Override
        public boolean isDeleted() {
            return deleted;
        }

        @Override
        public String[] getChangedFields() {
            return fields.clone();
        }

        @Override
        public boolean isFieldChanged(String fieldName) {
            return Arrays.asList(fields).contains(fieldName);
        }
    }

    static final class CollectionChanges implements OrderedCollectionChangeSet {
        private final int[] deletions;
        private final int[] insertions;
        private final int[] changes;

        CollectionChanges(int[] deletions, int[] insertions, int[] changes) {
            this.deletions = deletions;
            this.insertions = insertions;
            this.changes = changes;
        }

        boolean isEmpty() {
            return deletions.length == 0 && insertions.length == 0 && changes.length == 0;
        }

        @Override
        public int[] getDeletions() {
            return deletions.clone();
        }

        @Override
        public int[] getInsertions() {
            return insertions.clone();
        }

        @Override
        public int[] getChanges() {
            return changes.clone();
        }

        @Override
        public Range[] getDeletionRanges() {
            return ranges(deletions);
        }

        @Override
        public Range[] getInsertionRanges() {
            return ranges(insertions);
        }

        @Override
        public Range[] getChangeRanges() {
            return ranges(changes);
        }

        @Override
        public Throwable getError() {
            return null;
        }

        @Override
        public State getState() {
            // Every set built here reports UPDATE; Realm marks the first notification of a
            // collection INITIAL.
            return State.UPDATE;
        }

        private static Range[] ranges(int[] sorted) {
            List<Range> out = new ArrayList<>();
            int i = 0;
            while (i < sorted.length) {
                int j = i;
                while (j + 1 < sorted.length && sorted[j + 1] == sorted[j] + 1) j++;
                out.add(new Range(sorted[i], j - i + 1));
                i = j + 1;
            }
            return out.toArray(new Range[0]);
        }
    }

    /**
     * Old and new contents compared by identity: objects that stay in the same relative order
     * (the longest run of increasing old positions) are kept, the others count as deleted from
     * the old list and inserted into the new one; kept objects that changed count as changes.
     */
    static CollectionChanges diff(List<Object> before, List<Object> after, Predicate<Object> changed) {
        Map<Object, Integer> oldIndex = new IdentityHashMap<>();
        for (int i = 0; i < before.size(); i++) oldIndex.putIfAbsent(before.get(i), i);
        int n = after.size();
        int[] oldPos = new int[n];
        for (int i = 0; i < n; i++) {
            Integer k = oldIndex.get(after.get(i));
            oldPos[i] = k == null ? -1 : k;
        }
        boolean[] kept = longestIncreasing(oldPos);
        boolean[] oldKept = new boolean[before.size()];
        List<Integer> ins = new ArrayList<>();
        List<Integer> chg = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            if (kept[i]) {
                oldKept[oldPos[i]] = true;
                if (after.get(i) instanceof RealmModel && changed.test(after.get(i))) chg.add(i);
            } else {
                ins.add(i);
            }
        }
        List<Integer> del = new ArrayList<>();
        for (int i = 0; i < oldKept.length; i++) {
            if (!oldKept[i]) del.add(i);
        }
        return new CollectionChanges(toArray(del), toArray(ins), toArray(chg));
    }

    private static int[] toArray(List<Integer> l) {
        int[] a = new int[l.size()];
        for (int i = 0; i < a.length; i++) a[i] = l.get(i);
        return a;
    }

    /** Marks the positions of a longest strictly increasing subsequence of the non-negative values. */
    private static boolean[] longestIncreasing(int[] v) {
        int n = v.length;
        int[] tailIdx = new int[n];
        int[] prev = new int[n];
        int len = 0;
        for (int i = 0; i < n; i++) {
            if (v[i] < 0) continue;
            int lo = 0;
            int hi = len;
            while (lo < hi) {
                int mid = (lo + hi) >>> 1;
                if (v[tailIdx[mid]] < v[i]) lo = mid + 1; else hi = mid;
            }
            prev[i] = lo > 0 ? tailIdx[lo - 1] : -1;
            tailIdx[lo] = i;
            if (lo == len) len++;
        }
        boolean[] kept = new boolean[n];
        for (int i = len > 0 ? tailIdx[len - 1] : -1; i >= 0; i = prev[i]) kept[i] = true;
        return kept;
    }
}
