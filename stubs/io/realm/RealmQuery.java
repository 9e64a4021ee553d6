// Stand-in for the Realm database engine (io.realm 5.x): an in-memory store; the native engine cannot load on a desktop JVM.
package io.realm;

import io.realm.ModelInfo.FieldInfo;
import io.realm.ModelInfo.Kind;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * Conditions are kept in the order given and read as the engine reads them: adjacent conditions
 * are and-ed, or() splits alternatives, not() negates the next condition or group, and
 * beginGroup/endGroup bracket. Field names may be paths through links ("msg.key"); through a
 * list a condition holds when it holds for any element.
 */
public class RealmQuery<E> {
    private enum Op { OR, NOT, BEGIN, END }

    private final Realm realm;
    private final Class<E> clazz;
    private final ModelInfo info;
    private final Supplier<List<Object>> source;
    private final List<Object> tokens = new ArrayList<>();
    private Comparator<Object> order;

    RealmQuery(Realm realm, Class<E> clazz, Supplier<List<Object>> source) {
        this.realm = realm;
        this.clazz = clazz;
        this.info = ModelInfo.of(clazz);
        this.source = source;
    }

    /** What a RealmResults re-runs: the objects to look at, the filter and the order. */
    static final class Plan {
        final Realm realm;
        final Class<?> clazz;
        final Supplier<List<Object>> source;
        final Predicate<Object> filter;
        final Comparator<Object> order;

        Plan(Realm realm, Class<?> clazz, Supplier<List<Object>> source, Predicate<Object> filter, Comparator<Object> order) {
            this.realm = realm;
            this.clazz = clazz;
            this.source = source;
            this.filter = filter;
            this.order = order;
        }

        List<Object> run() {
            List<Object> base = source == null ? realm.store.all(clazz, realm) : source.get();
            List<Object> out = new ArrayList<>();
            for (Object o : base) {
                if (filter == null || filter.test(o)) out.add(o);
            }
            if (order != null) out.sort(order);
            return out;
        }

        Plan ordered(Comparator<Object> newOrder) {
            return new Plan(realm, clazz, source, filter, newOrder);
        }
    }

    // ---- conditions

    private RealmQuery<E> condition(String fieldName, Predicate<Object> test, Kind... allowed) {
        realm.checkIfValid();
        FieldInfo[] path = info.path(fieldName);
        FieldInfo last = path[path.length - 1];
        if (allowed.length > 0 && last.kind != Kind.OTHER && !Arrays.asList(allowed).contains(last.kind)) {
            throw new IllegalArgumentException(String.format(Locale.US,
                    "Field '%s': type mismatch. Was %s, expected %s.", fieldName, last.kind, allowed[0]));
        }
        tokens.add((Predicate<Object>) o -> any(o, path, 0, test));
        return this;
    }

    private static boolean any(Object o, FieldInfo[] path, int i, Predicate<Object> test) {
        Object v = path[i].get(o);
        if (i == path.length - 1) return test.test(v);
        if (v == null) return test.test(null);
        if (v instanceof RealmList) {
            for (Object e : ((RealmList<?>) v).items()) {
                if (e != null && any(e, path, i + 1, test)) return true;
            }
            return false;
        }
        return any(v, path, i + 1, test);
    }

    private static boolean stringEquals(Object v, String value, Case casing) {
        if (value == null || v == null) return value == v;
        // Case.INSENSITIVE matching here, and in fold, covers all of Unicode, unlike the library,
        // where insensitive matching works only for Latin-1 characters.
        return casing == Case.INSENSITIVE ? ((String) v).equalsIgnoreCase(value) : v.equals(value);
    }

    private static boolean numberEquals(Object v, Number value) {
        if (value == null || v == null) return value == v;
        return compareNumbers((Number) v, value) == 0;
    }

    private static int compareNumbers(Number a, Number b) {
        boolean integral = !(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float);
        return integral ? Long.compare(a.longValue(), b.longValue()) : Double.compare(a.doubleValue(), b.doubleValue());
    }

    private static boolean valueEquals(Object v, Object value) {
        if (value instanceof String || (value == null && v instanceof String)) return stringEquals(v, (String) value, Case.SENSITIVE);
        if (value instanceof Number) return v instanceof Number && numberEquals(v, (Number) value);
        if (value instanceof Date) return v instanceof Date && ((Date) v).getTime() == ((Date) value).getTime();
        if (value instanceof byte[]) return v instanceof byte[] && Arrays.equals((byte[]) v, (byte[]) value);
        return value == null ? v == null : value.equals(v);
    }

    private static final Kind[] INTEGRAL = {Kind.INTEGER};
    private static final Kind[] FRACTIONAL = {Kind.DOUBLE, Kind.FLOAT};
    private static final Kind[] NUMERIC = {Kind.INTEGER, Kind.DOUBLE, Kind.FLOAT};

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equalTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return condition(fieldName, v -> stringEquals(v, value, casing), Kind.STRING);
    }

    public RealmQuery<E> equalTo(String fieldName, Byte value) {
        return condition(fieldName, v -> numberEquals(v, value), INTEGRAL);
    }

    public RealmQuery<E> equalTo(String fieldName, Short value) {
        return condition(fieldName, v -> numberEquals(v, value), INTEGRAL);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, v -> numberEquals(v, value), INTEGRAL);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, v -> numberEquals(v, value), INTEGRAL);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return condition(fieldName, v -> numberEquals(v, value), FRACTIONAL);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return condition(fieldName, v -> numberEquals(v, value), FRACTIONAL);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return condition(fieldName, v -> valueEquals(v, value), Kind.BOOLEAN);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return condition(fieldName, v -> valueEquals(v, value), Kind.DATE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return notEqualTo(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        return condition(fieldName, v -> !stringEquals(v, value, casing), Kind.STRING);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return condition(fieldName, v -> !numberEquals(v, value), INTEGRAL);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return condition(fieldName, v -> !numberEquals(v, value), INTEGRAL);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Double value) {
        return condition(fieldName, v -> !numberEquals(v, value), FRACTIONAL);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return condition(fieldName, v -> !valueEquals(v, value), Kind.BOOLEAN);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Date value) {
        return condition(fieldName, v -> !valueEquals(v, value), Kind.DATE);
    }

    private static void checkValues(Object[] values) {
        if (values == null || values.length == 0) {
            throw new IllegalArgumentException("Non-empty 'values' must be provided.");
        }
    }

    public RealmQuery<E> in(String fieldName, String[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, String[] values, Case casing) {
        checkValues(values);
        String[] copy = values.clone();
        return condition(fieldName, v -> {
            for (String s : copy) if (stringEquals(v, s, casing)) return true;
            return false;
        }, Kind.STRING);
    }

    public RealmQuery<E> in(String fieldName, Integer[] values) {
        return inValues(fieldName, values, INTEGRAL);
    }

    public RealmQuery<E> in(String fieldName, Long[] values) {
        return inValues(fieldName, values, INTEGRAL);
    }

    public RealmQuery<E> in(String fieldName, Boolean[] values) {
        return inValues(fieldName, values, Kind.BOOLEAN);
    }

    private RealmQuery<E> inValues(String fieldName, Object[] values, Kind... kinds) {
        checkValues(values);
        Object[] copy = values.clone();
        return condition(fieldName, v -> {
            for (Object s : copy) if (valueEquals(v, s)) return true;
            return false;
        }, kinds);
    }

    private static String fold(String s, Case casing) {
        return casing == Case.INSENSITIVE ? s.toLowerCase(Locale.ROOT) : s;
    }

    public RealmQuery<E> beginsWith(String fieldName, String value) {
        return beginsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> beginsWith(String fieldName, String value, Case casing) {
        return condition(fieldName, v -> v != null && value != null
                && fold((String) v, casing).startsWith(fold(value, casing)), Kind.STRING);
    }

    public RealmQuery<E> endsWith(String fieldName, String value) {
        return endsWith(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> endsWith(String fieldName, String value, Case casing) {
        return condition(fieldName, v -> v != null && value != null
                && fold((String) v, casing).endsWith(fold(value, casing)), Kind.STRING);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        return condition(fieldName, v -> v != null && value != null
                && fold((String) v, casing).contains(fold(value, casing)), Kind.STRING);
    }

    public RealmQuery<E> isNull(String fieldName) {
        // isNull and isNotNull accept any field here, even one that can never hold null, unlike
        // the library, which throws IllegalArgumentException for a field that is not nullable.
        return condition(fieldName, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return condition(fieldName, v -> v != null);
    }

    private static int compareTo(Object v, Object value) {
        if (v instanceof Date) return Long.compare(((Date) v).getTime(), ((Date) value).getTime());
        return compareNumbers((Number) v, (Number) value);
    }

    private RealmQuery<E> compare(String fieldName, Object value, Predicate<Integer> accept) {
        if (value == null) throw new IllegalArgumentException("Non-null value required.");
        // Any numeric value is checked here against any integer, double or float field, and
        // equalTo(Double) also accepts a float field, unlike the library, where each overload
        // needs its own field type and throws a type mismatch otherwise.
        Kind[] kinds = value instanceof Date ? new Kind[]{Kind.DATE} : NUMERIC;
        return condition(fieldName, v -> v != null && accept.test(compareTo(v, value)), kinds);
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        return compare(fieldName, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, long value) {
        return compare(fieldName, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, double value) {
        return compare(fieldName, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThan(String fieldName, Date value) {
        return compare(fieldName, value, c -> c > 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, int value) {
        return compare(fieldName, value, c -> c >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, long value) {
        return compare(fieldName, value, c -> c >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, double value) {
        return compare(fieldName, value, c -> c >= 0);
    }

    public RealmQuery<E> greaterThanOrEqualTo(String fieldName, Date value) {
        return compare(fieldName, value, c -> c >= 0);
    }

    public RealmQuery<E> lessThan(String fieldName, int value) {
        return compare(fieldName, value, c -> c < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, long value) {
        return compare(fieldName, value, c -> c < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, double value) {
        return compare(fieldName, value, c -> c < 0);
    }

    public RealmQuery<E> lessThan(String fieldName, Date value) {
        return compare(fieldName, value, c -> c < 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, int value) {
        return compare(fieldName, value, c -> c <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, long value) {
        return compare(fieldName, value, c -> c <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, double value) {
        return compare(fieldName, value, c -> c <= 0);
    }

    public RealmQuery<E> lessThanOrEqualTo(String fieldName, Date value) {
        return compare(fieldName, value, c -> c <= 0);
    }

    public RealmQuery<E> between(String fieldName, long from, long to) {
        beginGroup();
        compare(fieldName, from, c -> c >= 0);
        compare(fieldName, to, c -> c <= 0);
        return endGroup();
    }

    public RealmQuery<E> between(String fieldName, double from, double to) {
        beginGroup();
        compare(fieldName, from, c -> c >= 0);
        compare(fieldName, to, c -> c <= 0);
        return endGroup();
    }

    public RealmQuery<E> between(String fieldName, Date from, Date to) {
        beginGroup();
        compare(fieldName, from, c -> c >= 0);
        compare(fieldName, to, c -> c <= 0);
        return endGroup();
    }

    public RealmQuery<E> or() {
        tokens.add(Op.OR);
        return this;
    }

    public RealmQuery<E> not() {
        tokens.add(Op.NOT);
        return this;
    }

    public RealmQuery<E> beginGroup() {
        tokens.add(Op.BEGIN);
        return this;
    }

    public RealmQuery<E> endGroup() {
        tokens.add(Op.END);
        return this;
    }

    // ---- reading the conditions

    private Predicate<Object> filter() {
        int[] pos = {0};
        Predicate<Object> p = parseOr(pos);
        if (pos[0] != tokens.size()) {
            throw new UnsupportedOperationException("Unbalanced query: endGroup() without beginGroup().");
        }
        return p;
    }

    private Predicate<Object> parseOr(int[] pos) {
        List<Predicate<Object>> terms = new ArrayList<>();
        terms.add(parseAnd(pos));
        while (pos[0] < tokens.size() && tokens.get(pos[0]) == Op.OR) {
            pos[0]++;
            terms.add(parseAnd(pos));
        }
        if (terms.size() == 1) return terms.get(0);
        if (terms.contains(null)) throw new UnsupportedOperationException("Missing condition before or after or().");
        return o -> {
            for (Predicate<Object> t : terms) {
                if (t.test(o)) return true;
            }
            return false;
        };
    }

    /** Null when there is no condition at all. */
    private Predicate<Object> parseAnd(int[] pos) {
        List<Predicate<Object>> factors = new ArrayList<>();
        while (pos[0] < tokens.size() && tokens.get(pos[0]) != Op.OR && tokens.get(pos[0]) != Op.END) {
            factors.add(parseFactor(pos));
        }
        if (factors.isEmpty()) return null;
        if (factors.size() == 1) return factors.get(0);
        return o -> {
            for (Predicate<Object> f : factors) {
                if (!f.test(o)) return false;
            }
            return true;
        };
    }

    @SuppressWarnings("unchecked")
    private Predicate<Object> parseFactor(int[] pos) {
        if (pos[0] >= tokens.size()) throw new UnsupportedOperationException("Missing condition after not().");
        Object t = tokens.get(pos[0]++);
        if (t == Op.NOT) return parseFactor(pos).negate();
        if (t == Op.BEGIN) {
            Predicate<Object> p = parseOr(pos);
            if (pos[0] >= tokens.size() || tokens.get(pos[0]) != Op.END) {
                throw new UnsupportedOperationException("Unbalanced query: beginGroup() without endGroup().");
            }
            pos[0]++;
            return p == null ? o -> true : p;
        }
        if (t instanceof Op) throw new UnsupportedOperationException("Missing condition after not().");
        return (Predicate<Object>) t;
    }

    // ---- order

    static Comparator<Object> comparator(ModelInfo info, String[] fieldNames, Sort[] sortOrders) {
        if (fieldNames == null || fieldNames.length == 0) {
            throw new IllegalArgumentException("You must provide at least one field name.");
        }
        if (sortOrders == null || sortOrders.length != fieldNames.length) {
            throw new IllegalArgumentException("Number of fields and sort orders do not match.");
        }
        Comparator<Object> result = null;
        for (int i = 0; i < fieldNames.length; i++) {
            FieldInfo[] path = info.path(fieldNames[i]);
            if (path[path.length - 1].kind == Kind.LIST) {
                throw new IllegalArgumentException("Sorting is not supported on list field '" + fieldNames[i] + "'.");
            }
            Comparator<Object> c = (a, b) -> compareValues(first(a, path), first(b, path));
            if (sortOrders[i] == Sort.DESCENDING) c = c.reversed();
            result = result == null ? c : result.thenComparing(c);
        }
        return result;
    }

    private static Object first(Object o, FieldInfo[] path) {
        Object v = o;
        for (FieldInfo f : path) {
            if (v == null || v instanceof RealmList) return null;
            v = f.get(v);
        }
        return v;
    }

    /** Nulls first; strings alphabetically, ignoring case before case decides. */
    static int compareValues(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof String) {
            // Strings are ordered here by compareToIgnoreCase across all characters, unlike the
            // library, whose string sort covers only the UTF-8 range 0-591 and leaves other
            // characters unsorted.
            int c = ((String) a).compareToIgnoreCase((String) b);
            return c != 0 ? c : ((String) a).compareTo((String) b);
        }
        if (a instanceof Number) return compareNumbers((Number) a, (Number) b);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Date) return ((Date) a).compareTo((Date) b);
        return 0;
    }

    public RealmQuery<E> sort(String fieldName) {
        return sort(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        return sort(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmQuery<E> sort(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return sort(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmQuery<E> sort(String[] fieldNames, Sort[] sortOrders) {
        realm.checkIfValid();
        order = comparator(info, fieldNames, sortOrders);
        return this;
    }

    // ---- running

    private Plan plan(Comparator<Object> withOrder) {
        realm.checkIfValid();
        return new Plan(realm, clazz, source, filter(), withOrder);
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(realm, clazz, plan(order));
    }

    /** Results are computed on the calling thread, so they are loaded when returned. */
    public RealmResults<E> findAllAsync() {
        return findAll();
    }

    public RealmResults<E> findAllSorted(String fieldName) {
        return findAllSorted(new String[]{fieldName}, new Sort[]{Sort.ASCENDING});
    }

    public RealmResults<E> findAllSorted(String fieldName, Sort sortOrder) {
        return findAllSorted(new String[]{fieldName}, new Sort[]{sortOrder});
    }

    public RealmResults<E> findAllSorted(String fieldName1, Sort sortOrder1, String fieldName2, Sort sortOrder2) {
        return findAllSorted(new String[]{fieldName1, fieldName2}, new Sort[]{sortOrder1, sortOrder2});
    }

    public RealmResults<E> findAllSorted(String[] fieldNames, Sort[] sortOrders) {
        return new RealmResults<>(realm, clazz, plan(comparator(info, fieldNames, sortOrders)));
    }

    @SuppressWarnings("unchecked")
    public E findFirst() {
        List<Object> found = plan(order).run();
        return found.isEmpty() ? null : (E) found.get(0);
    }

    public long count() {
        return plan(null).run().size();
    }
}
