// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import java.util.*;
import java.util.function.Function;

// Codecs write and read plain values (Map, List, String, Number, Boolean); a DynamicOps turns those into its own form.
public interface Codec<A> {
	Object write(A value);
	A read(Object data);
	static <A> Codec<A> of(Function<? super A, Object> w, Function<Object, ? extends A> r) {
		return new Codec<>() { public Object write(A v) { return w.apply(v); } public A read(Object d) { if (d == null) throw new IllegalStateException("Missing value"); return r.apply(d); } };
	}
	Codec<String> STRING = of(v -> v, d -> (String) d);
	Codec<Integer> INT = of(v -> v, d -> ((Number) d).intValue());
	Codec<Long> LONG = of(v -> v, d -> ((Number) d).longValue());
	Codec<Float> FLOAT = of(v -> v, d -> ((Number) d).floatValue());
	Codec<Double> DOUBLE = of(v -> v, d -> ((Number) d).doubleValue());
	Codec<Boolean> BOOL = of(v -> v, d -> d instanceof Number n ? n.intValue() != 0 : (Boolean) d);
	default <T> DataResult<T> encodeStart(DynamicOps<T> ops, A value) { try { return DataResult.success(ops.fromJava(write(value))); } catch (RuntimeException e) { return DataResult.error(e::toString); } }
	default <T> DataResult<A> parse(DynamicOps<T> ops, T input) { try { return DataResult.success(read(ops.toJava(input))); } catch (RuntimeException e) { return DataResult.error(e::toString); } }
	default Codec<List<A>> listOf() { return of(l -> l.stream().map(this::write).toList(), d -> ((List<?>) d).stream().map(this::read).toList()); }
	default <B> Codec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) { return of(b -> write(from.apply(b)), d -> to.apply(read(d))); }
	default <B> Codec<B> comapFlatMap(Function<? super A, ? extends DataResult<? extends B>> to, Function<? super B, ? extends A> from) { return of(b -> write(from.apply(b)), d -> to.apply(read(d)).getOrThrow()); }
	default MapCodec<A> fieldOf(String name) { return MapCodec.of((m, v) -> m.put(name, write(v)), m -> { if (!m.containsKey(name)) throw new IllegalStateException("No key " + name); return read(m.get(name)); }); }
	default MapCodec<Optional<A>> optionalFieldOf(String name) { return MapCodec.of((m, v) -> v.ifPresent(x -> m.put(name, write(x))), m -> Optional.ofNullable(m.get(name)).map(this::read)); }
	/**
	 * Always writes the value, even when it equals the fallback, whereas DataFixerUpper omits the
	 * field in that case.
	 */
	default MapCodec<A> optionalFieldOf(String name, A fallback) { return optionalFieldOf(name).xmap(o -> o.orElse(fallback), Optional::ofNullable); }
	@SuppressWarnings("unchecked")
	default <E> Codec<E> dispatch(String key, Function<? super E, ? extends A> type, Function<? super A, ? extends MapCodec<? extends E>> codec) {
		return of(e -> { A t = type.apply(e); Map<String, Object> m = new LinkedHashMap<>(); m.put(key, write(t)); ((MapCodec<E>) codec.apply(t)).write(m, e); return m; },
			d -> codec.apply(read(((Map<?, ?>) d).get(key))).read((Map<String, Object>) d));
	}
}
