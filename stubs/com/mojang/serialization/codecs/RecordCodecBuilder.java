// Stand-in for DataFixerUpper.
package com.mojang.serialization.codecs;

import com.mojang.serialization.*;
import java.util.*;
import java.util.function.*;

@SuppressWarnings("unchecked")
public final class RecordCodecBuilder<O, F> {
	private final MapCodec<F> field;
	private final Function<O, F> getter;
	public RecordCodecBuilder(MapCodec<F> field, Function<O, F> getter) { this.field = field; this.getter = getter; }
	public static <O> Codec<O> create(Function<Instance<O>, MapCodec<O>> builder) { return mapCodec(builder).codec(); }
	public static <O> MapCodec<O> mapCodec(Function<Instance<O>, MapCodec<O>> builder) { return builder.apply(new Instance<>()); }
	public interface F3<A, B, C, R> { R apply(A a, B b, C c); }
	public interface F4<A, B, C, D, R> { R apply(A a, B b, C c, D d); }
	public interface F5<A, B, C, D, E, R> { R apply(A a, B b, C c, D d, E e); }
	public record P<O, A, B, C, D, E>(List<RecordCodecBuilder<O, ?>> fields) {
		private MapCodec<O> make(Function<Object[], O> f) {
			return MapCodec.of((m, o) -> fields.forEach(r -> ((RecordCodecBuilder<O, Object>) r).field.write(m, r.getter.apply(o))), m -> f.apply(fields.stream().map(r -> r.field.read(m)).toArray()));
		}
		public MapCodec<O> apply(Instance<O> i, Function<A, O> f) { return make(v -> f.apply((A) v[0])); }
		public MapCodec<O> apply(Instance<O> i, BiFunction<A, B, O> f) { return make(v -> f.apply((A) v[0], (B) v[1])); }
		public MapCodec<O> apply(Instance<O> i, F3<A, B, C, O> f) { return make(v -> f.apply((A) v[0], (B) v[1], (C) v[2])); }
		public MapCodec<O> apply(Instance<O> i, F4<A, B, C, D, O> f) { return make(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3])); }
		public MapCodec<O> apply(Instance<O> i, F5<A, B, C, D, E, O> f) { return make(v -> f.apply((A) v[0], (B) v[1], (C) v[2], (D) v[3], (E) v[4])); }
	}
	/**
	 * Groups at most five fields, while DataFixerUpper allows up to sixteen.
	 */
	public static final class Instance<O> {
		public <A> P<O, A, ?, ?, ?, ?> group(RecordCodecBuilder<O, A> a) { return new P<>(List.of(a)); }
		public <A, B> P<O, A, B, ?, ?, ?> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b) { return new P<>(List.of(a, b)); }
		public <A, B, C> P<O, A, B, C, ?, ?> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c) { return new P<>(List.of(a, b, c)); }
		public <A, B, C, D> P<O, A, B, C, D, ?> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d) { return new P<>(List.of(a, b, c, d)); }
		public <A, B, C, D, E> P<O, A, B, C, D, E> group(RecordCodecBuilder<O, A> a, RecordCodecBuilder<O, B> b, RecordCodecBuilder<O, C> c, RecordCodecBuilder<O, D> d, RecordCodecBuilder<O, E> e) { return new P<>(List.of(a, b, c, d, e)); }
	}
}
