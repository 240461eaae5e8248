/*
 * Injects Android objects by looking up their runtime class name in a map of Provider values whose
 * results are cast to AndroidInjector.Factory. The constructor merges two maps into one keyed by
 * String. Class-keyed factories are converted to names and win over name-keyed entries. inject
 * gets a factory, builds an injector for the object and runs it. When there is no entry, it throws
 * an error that lists the superclasses that do have bindings. MetroFactory builds an instance from
 * two providers when it is invoked.
 */
package sos.extra.metrox.dagger.android;

import dagger.android.AndroidInjector;
import dagger.internal.Preconditions;

import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;
import kotlin.collections.builders.MapBuilder;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.reflect.KClass;
import kotlin.sequences.SequencesKt;


public final class MetroDispatchingAndroidInjector<T> implements AndroidInjector<T> {
    private static final Companion Companion = new Companion();
    /**
     * Keys are binary class names from Class.getName(); values are Provider instances.
     */
    public final Map bindings;

    public static final class InvalidInjectorBindingException extends RuntimeException {
        public InvalidInjectorBindingException(String message, ClassCastException cause) {
            super(message, cause);
        }
    }

    public static final class MetroFactory<T>
            implements dev.zacsweers.metro.internal.Factory<MetroDispatchingAndroidInjector<T>> {
        public static final Companion Companion = new Companion();
        public final dev.zacsweers.metro.Provider injectorFactoriesProvider;
        public final dev.zacsweers.metro.Provider supertypeBindingsProvider;

        public static final class Companion {
        }

        public MetroFactory(dev.zacsweers.metro.Provider provider, dev.zacsweers.metro.Provider provider2) {
            this.injectorFactoriesProvider = provider;
            this.supertypeBindingsProvider = provider2;
        }

        @Override
        public final MetroDispatchingAndroidInjector<T> invoke() {
            Companion companion = Companion;
            // Both providers are invoked on every invoke call, so each call builds a new injector.
            Map map = (Map) this.injectorFactoriesProvider.invoke();
            Map map2 = (Map) this.supertypeBindingsProvider.invoke();
            companion.getClass();
            map.getClass();
            map2.getClass();
            return new MetroDispatchingAndroidInjector<>(map, map2);
        }
    }

    public static final class Companion {
    }

    public MetroDispatchingAndroidInjector(Map map, Map map2) {
        Map merged;
        map.getClass();
        map2.getClass();
        Companion.getClass();
        // When the class-keyed map is empty, the name-keyed map is used directly and not copied.
        if (map.isEmpty()) {
            merged = map2;
        } else {
            MapBuilder builder = new MapBuilder<>(map.size() + map2.size());
            // The name-keyed map is added first so the class-keyed entries put next replace any
            // duplicates; for example, Foo::class to p1 together with "com.x.Foo" to p2 leaves
            // "com.x.Foo" to p1.
            builder.putAll(map2);
            for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                builder.put(JvmClassMappingKt.getJavaClass((KClass) entry.getKey()).getName(), entry.getValue());
            }
            merged = builder.build();
        }
        this.bindings = merged;
    }

    @Override // dagger.android.AndroidInjector
    public final void inject(Object obj) {
        obj.getClass();
        // The lookup matches the exact runtime class only; a binding for a superclass is not used
        // here.
        String name = obj.getClass().getName();
        Provider provider = (Provider) this.bindings.get(name);
        if (provider != null) {
            Object objInvoke = provider.get();
            objInvoke.getClass();
            AndroidInjector.Factory factory = (AndroidInjector.Factory) objInvoke;
            AndroidInjector injector;
            try {
                // A ClassCastException from create is wrapped with a message naming the factory
                // and the instance class. Preconditions.checkNotNull turns a null injector into an
                // error that names the factory class.
                injector = factory.create(obj);
                Preconditions.checkNotNull(injector, "%s.create(I) should not return null.", factory.getClass());
            } catch (ClassCastException e) {
                String message = String.format("%s does not implement AndroidInjector.Factory<%s>", Arrays.copyOf(new Object[]{factory.getClass().getCanonicalName(), obj.getClass().getCanonicalName()}, 2));
                throw new InvalidInjectorBindingException(message, e);
            }
            injector.inject(obj);
            return;
        }
        // Collect bound names along the instance's class hierarchy for the error message.
        ArrayList<String> builder = new ArrayList<>();
        Companion companion = Companion;
        Class<?> instanceClass = obj.getClass();
        companion.getClass();
        // The sequence begins at the instance's own class and follows getSuperclass until it
        // reaches null, after Object.
        Iterator it = SequencesKt.generateSequence(instanceClass, (Function1<Class<?>, Class<?>>) Class::getSuperclass).iterator();
        while (it.hasNext()) {
            Class supertype = (Class) it.next();
            if (this.bindings.containsKey(supertype.getCanonicalName())) {
                builder.add(supertype.getCanonicalName());
            }
        }
        ArrayList<String> supertypeNames = builder;
        // %1$s is used twice in the longer message, so the instance's class name appears in both
        // places.
        throw new IllegalArgumentException(supertypeNames.isEmpty()
                ? String.format("No injector factory bound for Class<%s>", Arrays.copyOf(new Object[]{obj.getClass().getCanonicalName()}, 1))
                : String.format("No injector factory bound for Class<%1$s>. Injector factories were bound for supertypes of %1$s: %2$s. Did you mean to bind an injector factory for the subtype?", Arrays.copyOf(new Object[]{obj.getClass().getCanonicalName(), supertypeNames}, 2)));
    }
}
