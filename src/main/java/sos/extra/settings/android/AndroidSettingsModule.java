/*
 * Supplies Metro with six factories that build settings readers and writers for the global, secure
 * and system namespaces. Each factory's invoke fetches an AndroidSettingsReader.Factory or
 * AndroidSettingsWriter.Factory from its provider, null-checks it, casts it to the generated
 * implementation class and calls create with one Namespaces value. Nothing is cached here, so
 * every invoke asks the provider again and calls create again. The six classes differ only in
 * result type, namespace and, for the two system ones, the constructor parameter type.
 */
package sos.extra.settings.android;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

public abstract class AndroidSettingsModule {

  /**
   * Single shared Companion instance; the factories touch it only through getClass as a null
   * check.
   */
  public static final Companion Companion = new Companion();

  public static final class Companion {

    public static final class GlobalSettingsReaderMetroFactory implements Factory<AndroidSettingsReader> {
      public static final ModuleCompanion Companion = new ModuleCompanion();
      /**
       * Raw Provider, so the value from invoke is checked only when it is cast to the Factory
       * type, which throws ClassCastException on a mismatch.
       */
      public final Provider factoryProvider;
      public GlobalSettingsReaderMetroFactory(Provider factoryProvider) {
        this.factoryProvider = factoryProvider;
      }

      @Override
      public final AndroidSettingsReader invoke() {
        ModuleCompanion moduleCompanionObject = Companion;
        AndroidSettingsReader.Factory factory = (AndroidSettingsReader.Factory) factoryProvider.invoke();
        // Each getClass call throws NullPointerException if its receiver is null and otherwise has
        // no effect; for factory this rejects a provider that returned null before create is
        // reached.
        moduleCompanionObject.getClass();
        factory.getClass();
        AndroidSettingsModule.Companion.getClass();
        // The provider must yield AndroidSettingsReader_Factory_Impl. Any other Factory makes this
        // cast throw ClassCastException.
        return ((AndroidSettingsReader_Factory_Impl) factory).create(Namespaces.GLOBAL);
      }

      /**
       * Empty holder whose only use in invoke is the null check on the static Companion field.
       */
      public static final class ModuleCompanion {
        public ModuleCompanion() {}
      }
    }

    public static final class SecureSettingsReaderMetroFactory implements Factory<AndroidSettingsReader> {
      public static final ModuleCompanion Companion = new ModuleCompanion();
      public final Provider factoryProvider;
      public SecureSettingsReaderMetroFactory(Provider factoryProvider) {
        this.factoryProvider = factoryProvider;
      }

      @Override
      public final AndroidSettingsReader invoke() {
        ModuleCompanion moduleCompanionObject = Companion;
        AndroidSettingsReader.Factory factory = (AndroidSettingsReader.Factory) factoryProvider.invoke();
        moduleCompanionObject.getClass();
        factory.getClass();
        AndroidSettingsModule.Companion.getClass();
        // Same steps as the global reader factory, with the reader bound to SECURE; the cast to
        // AndroidSettingsReader_Factory_Impl likewise needs the provider to yield that class.
        return ((AndroidSettingsReader_Factory_Impl) factory).create(Namespaces.SECURE);
      }

      public static final class ModuleCompanion {
        public ModuleCompanion() {}
      }
    }

    public static final class SystemSettingsReaderMetroFactory implements Factory<AndroidSettingsReader> {
      public static final ModuleCompanion Companion = new ModuleCompanion();
      public final Provider factoryProvider;
      /**
       * Takes an InstanceFactory rather than any Provider, so only that provider type can be
       * passed in when building the system reader factory.
       */
      public SystemSettingsReaderMetroFactory(InstanceFactory factoryProvider) {
        this.factoryProvider = factoryProvider;
      }

      @Override
      public final AndroidSettingsReader invoke() {
        ModuleCompanion moduleCompanionObject = Companion;
        AndroidSettingsReader.Factory factory = (AndroidSettingsReader.Factory) factoryProvider.invoke();
        moduleCompanionObject.getClass();
        factory.getClass();
        AndroidSettingsModule.Companion.getClass();
        return ((AndroidSettingsReader_Factory_Impl) factory).create(Namespaces.SYSTEM);
      }

      public static final class ModuleCompanion {
        public ModuleCompanion() {}
      }
    }

    /**
     * Writer counterpart of the global reader factory: the same fetch, null check and cast, but
     * against AndroidSettingsWriter_Factory_Impl.
     */
    public static final class GlobalSettingsWriterMetroFactory implements Factory<AndroidSettingsWriter> {
      public static final ModuleCompanion Companion = new ModuleCompanion();
      public final Provider factoryProvider;
      public GlobalSettingsWriterMetroFactory(Provider factoryProvider) {
        this.factoryProvider = factoryProvider;
      }

      @Override
      public final AndroidSettingsWriter invoke() {
        ModuleCompanion moduleCompanionObject = Companion;
        AndroidSettingsWriter.Factory factory = (AndroidSettingsWriter.Factory) factoryProvider.invoke();
        // Null check. create needs an AndroidSettingsWriter_Factory_Impl, or the cast below
        // throws.
        moduleCompanionObject.getClass();
        factory.getClass();
        AndroidSettingsModule.Companion.getClass();
        return ((AndroidSettingsWriter_Factory_Impl) factory).create(Namespaces.GLOBAL);
      }

      public static final class ModuleCompanion {
        public ModuleCompanion() {}
      }
    }

    public static final class SecureSettingsWriterMetroFactory implements Factory<AndroidSettingsWriter> {
      public static final ModuleCompanion Companion = new ModuleCompanion();
      public final Provider factoryProvider;
      public SecureSettingsWriterMetroFactory(Provider factoryProvider) {
        this.factoryProvider = factoryProvider;
      }

      @Override
      public final AndroidSettingsWriter invoke() {
        ModuleCompanion moduleCompanionObject = Companion;
        AndroidSettingsWriter.Factory factory = (AndroidSettingsWriter.Factory) factoryProvider.invoke();
        moduleCompanionObject.getClass();
        factory.getClass();
        AndroidSettingsModule.Companion.getClass();
        return ((AndroidSettingsWriter_Factory_Impl) factory).create(Namespaces.SECURE);
      }

      public static final class ModuleCompanion {
        public ModuleCompanion() {}
      }
    }

    public static final class SystemSettingsWriterMetroFactory implements Factory<AndroidSettingsWriter> {
      public static final ModuleCompanion Companion = new ModuleCompanion();
      public final Provider factoryProvider;
      /**
       * As for the system reader, the constructor accepts only an InstanceFactory.
       */
      public SystemSettingsWriterMetroFactory(InstanceFactory factoryProvider) {
        this.factoryProvider = factoryProvider;
      }

      @Override
      public final AndroidSettingsWriter invoke() {
        ModuleCompanion moduleCompanionObject = Companion;
        AndroidSettingsWriter.Factory factory = (AndroidSettingsWriter.Factory) factoryProvider.invoke();
        moduleCompanionObject.getClass();
        factory.getClass();
        AndroidSettingsModule.Companion.getClass();
        // The Namespaces constant is the only input that differs between the three writer
        // factories, so it alone decides which namespace the created writer is given.
        return ((AndroidSettingsWriter_Factory_Impl) factory).create(Namespaces.SYSTEM);
      }

      public static final class ModuleCompanion {
        public ModuleCompanion() {}
      }
    }
  }
}
