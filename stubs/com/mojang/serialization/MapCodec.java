// Stand-in for DataFixerUpper.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.*;
import java.util.function.*;

public interface MapCodec<A> {
	void write(Map<String, Object> map, A value);
	A read(Map<String, Object> map);
	static <A> MapCodec<A> of(BiConsumer<Map<String, Object>, A> w, Function<Map<String, Object>, ? extends A> r) {
		return new MapCodec<>() { public void write(Map<String, Object> m, A v) { w.accept(m, v); } public A read(Map<String, Object> m) { return r.apply(m); } };
	}
	static <A> MapCodec<A> unit(Supplier<A> value) { return of((m, v) -> {}, m -> value.get()); }
	@SuppressWarnings("unchecked")
	default Codec<A> codec() { return Codec.of(v -> { Map<String, Object> m = new LinkedHashMap<>(); write(m, v); return m; }, d -> read((Map<String, Object>) d)); }
	default <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) { return new RecordCodecBuilder<>(this, getter); }
	default <B> MapCodec<B> xmap(Function<? super A, ? extends B> to, Function<? super B, ? extends A> from) { return of((m, b) -> write(m, from.apply(b)), m -> to.apply(read(m))); }
	default <B> MapCodec<B> flatXmap(Function<? super A, ? extends DataResult<? extends B>> to, Function<? super B, ? extends DataResult<? extends A>> from) {
		return of((m, b) -> write(m, from.apply(b).getOrThrow()), m -> to.apply(read(m)).getOrThrow());
	}
}
