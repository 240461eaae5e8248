// Stand-in for the hidden pre-Lollipop install callback interface that android-all lacks; the code only names it to look up PackageManager.installPackage by reflection.
package android.content.pm;

/**
 * Only the callback is declared here; the platform's AIDL-generated interface also nests a Stub
 * class.
 */
public interface IPackageInstallObserver extends android.os.IInterface {
    void packageInstalled(String packageName, int returnCode) throws android.os.RemoteException;
}
