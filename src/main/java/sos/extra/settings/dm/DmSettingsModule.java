/*
 * Creates DmSettingsWriter instances for the system, secure and global namespaces by passing that
 * name as a string to DmSettingsWriter.Factory.create. The static methods take the factory
 * directly, while the three Metro factories fetch it from their provider on every invoke,
 * null-check it and then call create with the same string. Nothing is cached, so each call reaches
 * create again.
 */
package sos.extra.settings.dm;

import dev.zacsweers.metro.Provider;
import dev.zacsweers.metro.internal.Factory;
import dev.zacsweers.metro.internal.InstanceFactory;

public abstract class DmSettingsModule {

  public static final Companion Companion = new Companion();

  /**
   * Direct path with no provider; a null factory fails with NullPointerException at the create
   * call.
   */
  public static DmSettingsWriter systemSettingsWriter(DmSettingsWriter.Factory factory) {
    return factory.create("system");
  }

  public static DmSettingsWriter secureSettingsWriter(DmSettingsWriter.Factory factory) {
    return factory.create("secure");
  }

  public static DmSettingsWriter globalSettingsWriter(DmSettingsWriter.Factory factory) {
    return factory.create("global");
  }

  public static final class Companion {

    public static final class SystemSettingsWriterMetroFactory implements Factory<DmSettingsWriter> {
      public static final ModuleCompanion Companion = new ModuleCompanion();
      public final Provider factoryProvider;
      /**
       * Only an InstanceFactory is accepted here, unlike the secure and global factories, which
       * take any Provider.
       */
      public SystemSettingsWriterMetroFactory(InstanceFactory factoryProvider) {
        this.factoryProvider = factoryProvider;
      }

      @Override
      public final DmSettingsWriter invoke() {
        ModuleCompanion moduleCompanionObject = Companion;
        // The provider's value is cast unchecked, so anything other than a
        // DmSettingsWriter.Factory throws ClassCastException here.
        DmSettingsWriter.Factory factory = (DmSettingsWriter.Factory) factoryProvider.invoke();
        moduleCompanionObject.getClass();
        // Throws NullPointerException when the provider returned null; the other two getClass
        // calls check static fields in the same way.
        factory.getClass();
        DmSettingsModule.Companion.getClass();
          // Same string as systemSettingsWriter uses; both paths must stay in step or the two ways
          // of obtaining the system writer diverge.
          return factory.create("system");
      }

      public static final class ModuleCompanion {
        public ModuleCompanion() {}
      }
    }

    public static final class SecureSettingsWriterMetroFactory implements Factory<DmSettingsWriter> {
      public static final ModuleCompanion Companion = new ModuleCompanion();
      public final Provider factoryProvider;
      public SecureSettingsWriterMetroFactory(Provider factoryProvider) {
        this.factoryProvider = factoryProvider;
      }

      @Override
      public final DmSettingsWriter invoke() {
        ModuleCompanion moduleCompanionObject = Companion;
        DmSettingsWriter.Factory factory = (DmSettingsWriter.Factory) factoryProvider.invoke();
        moduleCompanionObject.getClass();
        factory.getClass();
        DmSettingsModule.Companion.getClass();
        // "secure" must match the name that create expects, since the string is passed
        // through unchecked here.
        return factory.create("secure");
      }

      public static final class ModuleCompanion {
        public ModuleCompanion() {}
      }
    }

    public static final class GlobalSettingsWriterMetroFactory implements Factory<DmSettingsWriter> {
      public static final ModuleCompanion Companion = new ModuleCompanion();
      public final Provider factoryProvider;
      public GlobalSettingsWriterMetroFactory(Provider factoryProvider) {
        this.factoryProvider = factoryProvider;
      }

      @Override
      public final DmSettingsWriter invoke() {
        ModuleCompanion moduleCompanionObject = Companion;
        DmSettingsWriter.Factory factory = (DmSettingsWriter.Factory) factoryProvider.invoke();
        moduleCompanionObject.getClass();
        factory.getClass();
        DmSettingsModule.Companion.getClass();
        // Uses the literal that globalSettingsWriter passes, so the provider path and the static
        // path call create with identical input.
        return factory.create("global");
      }

      public static final class ModuleCompanion {
        public ModuleCompanion() {}
      }
    }
  }
}
