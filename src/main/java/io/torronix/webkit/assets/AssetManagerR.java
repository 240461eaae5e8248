/*
 * Wraps hidden AssetManager methods so code can create an asset manager and add paths to it.
 * Method handles are grouped in nested holder classes by API level. Each holder resolves its
 * methods in its own static block, so only the holders a call actually touches get loaded. Every
 * wrapper unwraps InvocationTargetException and rethrows the underlying exception unchecked, so
 * callers see the platform's own error rather than a reflection wrapper.
 */
package io.torronix.webkit.assets;

import android.annotation.SuppressLint;
import android.content.res.AssetManager;
import android.os.Build;
import android.util.SparseArray;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressLint({"DiscouragedPrivateApi", "PrivateApi"})
public abstract class AssetManagerR {
  // Only one branch of the conditional is evaluated. On API 24 and up only Api24 is initialized,
  // and on older levels only Api19. addAssetPathAsSharedLibrary calls whichever method was picked.
  public final static Method addAssetPathMethod =
      Build.VERSION.SDK_INT >= 24 ? Api24.addAssetPathAsSharedLibraryMethod : Api19.addAssetPathMethod;

  public static AssetManager newAssetManager() {
      try {
          // Class.newInstance runs the no-argument constructor and lets even checked constructor
          // exceptions through, which sneakyThrow then passes on.
          return AssetManager.class.newInstance();
      } catch (Throwable e) {
          throw sneakyThrow(e);
      }
  }

  // Returns the cookie of the added asset path.
  public static int addAssetPath(AssetManager _this, String path) {
      try {
          // Meant only for levels below API 24. On newer levels it throws IllegalStateException.
          if (Build.VERSION.SDK_INT < 24) {
              try {
                  return (Integer) Api19.addAssetPathMethod.invoke(_this, path);
              } catch (InvocationTargetException e) {
                  throw e.getTargetException();
              }
          } else {
              // This throws before Api19 is touched, so on these levels callers must use
              // addAssetPathAsSharedLibrary instead.
              throw new IllegalStateException("This method is only available on Marshmallow and below.");
          }
      } catch (Throwable e) {
          throw sneakyThrow(e);
      }
  }

  public static int addAssetPathAsSharedLibrary(AssetManager _this, String path) {
      try {
          try {
              return (Integer) addAssetPathMethod.invoke(_this, path);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }
      } catch (Throwable e) {
          throw sneakyThrow(e);
      }
  }

  @SuppressWarnings("unchecked")
  public static SparseArray<String> getAssignedPackageIdentifiers(AssetManager _this) {
      try {
          try {
              // The first call loads Api21 and so resolves the method. The returned SparseArray is
              // cast without a check.
              return (SparseArray<String>) Api21.getAssignedPackageIdentifiersMethod.invoke(_this);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }
      } catch (Throwable e) {
          throw sneakyThrow(e);
      }
  }

  // Returns true if all assets are up to date. False otherwise
  public static boolean isUpToDate(AssetManager _this) {
      try {
          try {
              // Touching Api19 resolves isUpToDate and addAssetPath together, so if either lookup
              // fails this call fails too.
              return (Boolean) Api19.isUpToDateMethod.invoke(_this);
          } catch (InvocationTargetException e) {
              throw e.getTargetException();
          }
      } catch (Throwable e) {
          throw sneakyThrow(e);
      }
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The return type lets callers write throw sneakyThrow(e), which tells the compiler the
      // branch ends. T is inferred as an unchecked type, so no throws clause is needed.
      throw (T) thrown;
  }

  public abstract static class Api19 {

      public static final Method isUpToDateMethod;

      public static final Method addAssetPathMethod;

      static {
          try {
              isUpToDateMethod = AssetManager.class.getMethod("isUpToDate");
              addAssetPathMethod = AssetManager.class.getMethod("addAssetPath", String.class);
          } catch (Throwable e) {
              throw sneakyThrow(e);
          }
      }
  }

  public abstract static class Api21 {
      public static final Method getAssignedPackageIdentifiersMethod;

      static {
          try {
              getAssignedPackageIdentifiersMethod = AssetManager.class.getMethod("getAssignedPackageIdentifiers");
          } catch (Throwable e) {
              throw sneakyThrow(e);
          }
      }
  }

  public abstract static class Api24 {
      public static final Method addAssetPathAsSharedLibraryMethod;

      static {
          try {
              addAssetPathAsSharedLibraryMethod = AssetManager.class.getMethod("addAssetPathAsSharedLibrary", String.class);
          } catch (Throwable e) {
              throw sneakyThrow(e);
          }
      }
  }
}
