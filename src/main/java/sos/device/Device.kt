/*
 * Identifies the hardware the app runs on by matching android.os.Build fields, hidden system
 * properties, installed system packages and registered system services against known signage
 * displays, TV boxes and boards. The upper checks each test one brand, model or board. The names
 * further down combine these checks or forward them to callers. Properties with a plain
 * initializer are computed once, when the object is first touched. Getters re-read Build and the
 * properties on every access, and the lazy holders run their check, which may start a pm shell
 * process, only on first use and then keep the result.
 */
package sos.device

import android.os.Build
import sos.extra.android.hidden.os.SystemPropertiesH

@Suppress("SpellCheckingInspection")
object Device {

    /**
     * Computed once when the object initializes, like every val here without a getter. The Philips
     * test reads a getter, so it does not matter that isPhilipsBrand is declared further down.
     */
    val isLegacyBdl3050Q = isPhilipsBrand && Build.VERSION.SDK_INT < Build.VERSION_CODES.M && (
        Build.MODEL == "QL" || Build.MODEL.contains("BDL3050Q")
    )

    /**
     * Same shape as the check above, with a tighter API bound: only below Lollipop.
     */
    val isLegacyBdl4050D = isPhilipsBrand && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP && (
        Build.MODEL == "DL" || Build.MODEL.contains("BDL4050D")
    )

    /**
     * equals with ignoreCase accepts "Sharp", "SHARP" or "sharp".
     */
    val isSharpBrand = Build.BRAND.equals("Sharp", ignoreCase = true)

    val isSharpPnModel = Build.BRAND.equals("Sharp", ignoreCase = true) && Build.MODEL.startsWith("PN")

    /**
     * This check and the next two compare the brand case-sensitively, so each accepts only the
     * exact spelling shown; the ME2 check reads Build.DEVICE rather than MODEL.
     */
    val isSharpPnBSeries = Build.BRAND == "Sharp" && Build.MODEL == "PN_B_series"

    val isSharpHm1Series = Build.BRAND == "sharp" && Build.MODEL == "PN_HM1_series"

    val isSharpMe2Series = Build.BRAND == "Sharp" && Build.DEVICE == "PN_ME2_series"

    /**
     * Computed once. The && chain stops at the first failing Build field, so the unsynchronized
     * lazy, which only this block touches, is read at most once.
     */
    val isRealtekKylin: Boolean = run {
        // Only evaluated once every cheaper build check has passed.
        val kylinCheck = lazy(LazyThreadSafetyMode.NONE) {
            // Regex.matches needs the whole value to fit, so an http or https URL on the host in
            // the pattern, with any path, passes. An empty or different value fails, and any
            // throwable from the property lookup also counts as no match.
            try {
                "https?://www\\.geniatech\\.net/.*".toRegex().matches(SystemPropertiesH.getProperty("online.ip"))
            } catch (e: Throwable) {
                false
            }
        }
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
            Build.MANUFACTURER == "realtek" &&
            Build.DEVICE == "kylin64" &&
            Build.BOARD == "kylin32" &&
            Build.BRAND == "realtek" &&
            Build.CPU_ABI == "armeabi-v7a" &&
            kylinCheck.value as Boolean
    }

    /**
     * The in operator is a substring test, so "65BDL3550Q" and any other model containing BDL3550Q
     * pass.
     */
    val isBdl3550Q: Boolean = isPhilipsBrand && "BDL3550Q" in Build.MODEL

    /**
     * Only the all-caps brand spelling passes here, while isPhilipsBrand also accepts "Philips".
     */
    val isPhilipsBdl3650Q: Boolean = Build.BRAND == "PHILIPS" && "BDL3650Q" in Build.MODEL

    /**
     * True for Philips models that contain BDL4550D, for example "55BDL4550D"; isPhilipsBdl4550d
     * forwards to this check.
     */
    val isPhilipsNonBdl4550D: Boolean = isPhilipsBrand && Build.MODEL.contains("BDL4550D")

    /**
     * Because this is a getter, the regex declared below is already set when it runs. The whole
     * model must match, so "10BDL3051T" passes while "10BDL3051T-X" fails.
     */
    val isPhilipsBdlTModel: Boolean get() = isPhilipsBrand && bdlTModelRegex.matches(Build.MODEL)

    private val bdlTModelRegex = Regex("\\d+BDL\\d+T")

    /**
     * Narrower than the T check: "10BDL3051T" matches, but "24BDL4151T" does not, because the
     * prefix must be 10.
     */
    val isBdl10TModel: Boolean get() = isPhilipsBrand && bdl10TModelRegex.matches(Build.MODEL)

    private val bdl10TModelRegex = Regex("10BDL\\d+T")

    val isPhilipsDisplayModel: Boolean get() = isPhilipsBrand && displayModelRegex.matches(Build.MODEL)

    /**
     * Whole-model match: exactly DL, PL or QL, or any model of two or more characters ending in D,
     * P or Q. For example, "65BDL3050Q" passes but "10BDL3051T" does not.
     */
    private val displayModelRegex = Regex("DL|PL|QL|.+[DPQ]")

    /**
     * Each of these three patterns matches the bare two-letter code or any longer model ending in
     * that letter, for example "49BDL4050D" for D.
     */
    val dModelRegex = Regex("DL|.+D")

    val pModelRegex = Regex("PL|.+P")

    val qModelRegex = Regex("QL|.+Q")

    /**
     * Every field must match; CPU_ABI holds only the primary ABI.
     */
    val isRockchipRk3188: Boolean get() = Build.MANUFACTURER == "rockchip" &&
        Build.DEVICE == "rk3188" &&
        Build.BOARD == "rk30sdk" &&
        Build.BRAND == "rockchip" &&
        Build.CPU_ABI == "armeabi-v7a"

    /**
     * Same board family and ABI field as above, but gated at API 28 and requiring the 64-bit ABI.
     */
    val isRockchipRk3399Mid: Boolean get() = Build.VERSION.SDK_INT >= 28 &&
        Build.MANUFACTURER == "rockchip" &&
        Build.DEVICE == "rk3399_mid" &&
        Build.BOARD == "rk30sdk" &&
        Build.BRAND == "rockchip" &&
        Build.CPU_ABI == "arm64-v8a"

    // Only the part of the board name before the first underscore counts.
    val hasSignwayBoardProperty: Boolean get() = SystemPropertiesH.getProperty("ro.build.signway.board").let {
        // Example: "rk3288_box" keeps "rk3288" and counts. "_box" keeps "" and, like an empty or
        // blank property, counts as absent.
        val es = it.indexOf('_').let { i -> if (i == -1) it else it.substring(0, i) }.isBlank()
        !es
    }

    @JvmStatic val isSonyBravia: Boolean get() = Build.BRAND == "Sony" && Build.MODEL.startsWith("BRAVIA")

    val isTclBrand: Boolean get() = Build.BRAND == "TCL"

    val isVestelBrand: Boolean get() = Build.BRAND == "Vestel"

    /**
     * Vestel builds are split by the product.brand property: empty or "VESTEL" here, any other
     * value in isVestelOemBrand. So for a Vestel device exactly one of the two holds, and
     * "PANASONIC" also satisfies isPanasonicVestel.
     */
    val isVestelGenericBrand: Boolean get() = isVestelBrand && SystemPropertiesH.getProperty("product.brand").let { it == "" || it == "VESTEL" }

    val isPanasonicVestel: Boolean get() = isVestelBrand && SystemPropertiesH.getProperty("product.brand") == "PANASONIC"

    val isVestelOemBrand: Boolean get() = isVestelBrand && SystemPropertiesH.getProperty("product.brand").let { it != "" && it != "VESTEL" }

    /**
     * Reads the lazy holder below, so its package query runs at most once.
     */
    val isCachedOtherFlagSet: Boolean get() = cachedOtherFlag.value as Boolean

    /**
     * Exactly API 25. The last term needs the giadaservice init property to be non-empty, which
     * also makes isGiadaDevice true.
     */
    val isRk3399AllVariant: Boolean get() = Build.VERSION.SDK_INT == 25 &&
        Build.BOARD == "rk30sdk" &&
        Build.BRAND == "Android" &&
        Build.SUPPORTED_ABIS.contains("arm64-v8a") &&
        Build.DEVICE == "rk3399_all" &&
        Build.MANUFACTURER == "rockchip" &&
        Build.MODEL == "rk3399-all" &&
        SystemPropertiesH.getProperty("init.svc.giadaservice") != ""

    /**
     * Starts a pm shell process on every access and reads its whole output. Any listed line means
     * the system package is present; empty output means it is absent. The lazy holders below keep
     * each check from running this more than once.
     */
    val hasPopspotsPackageInstaller: Boolean get() {
        val p = Runtime.getRuntime().exec("pm list packages -s com.popspots.packageinstaller")
        val s = p.inputStream.bufferedReader().use { it.readText() }
        return s.isNotEmpty()
    }

    val isAmlogicT7Display: Boolean get() = Build.DEVICE == "37_inch" && Build.BRAND == "Amlogic" && Build.BOARD == "t7" && Build.VERSION.SDK_INT >= 33

    val isBenqDigitalSignage04: Boolean get() = Build.DEVICE == "BenQ_Digital_Signage_04"

    /**
     * Whole-model matches: "SL650" fits only the SL pattern and "SL6502K" only the 2K pattern,
     * since the SL pattern allows nothing after its three digits.
     */
    val isBenqSlModel: Boolean get() = Build.BRAND == "BenQ" && slModelRegex.matches(Build.MODEL)

    @Suppress("SpellCheckingInspection")
    @JvmStatic val isBenqSl2kModel: Boolean get() = Build.BRAND == "BenQ" && sl2kModelRegex.matches(Build.MODEL)

    val slModelRegex = Regex("SL\\d{3}")

    @Suppress("SpellCheckingInspection")
    val sl2kModelRegex = Regex("SL\\d{3}2K")

    /**
     * Either the Elo brand, or an API 24+ build branded Android whose model starts with Elo.
     */
    val isEloDevice: Boolean get() = isAndroidEloModel || Build.BRAND == "Elo"

    val isEloBackpack4: Boolean get() = Build.VERSION.SDK_INT >= 29 && Build.BRAND == "Elo" && (
        Build.MODEL == "Backpack-4" || Build.MODEL == "Backpack-4-Value"
    )

    val isAndroidEloModel: Boolean get() = Build.VERSION.SDK_INT >= 24 && Build.BRAND == "Android" && Build.MODEL.startsWith("Elo")

    val isGoogleErosP1: Boolean get() = Build.BOARD == "exdroid" &&
        Build.BRAND == "google" &&
        Build.MANUFACTURER == "Google" &&
        Build.DEVICE == "eros-p1" &&
        Build.PRODUCT == "eros_p1"

    /**
     * The init.svc property is non-empty once init knows a service of that name, so a device of
     * another brand that has the service still counts.
     */
    val isGiadaDevice: Boolean get() = Build.BRAND == "giada" || SystemPropertiesH.getProperty("init.svc.giadaservice") != ""

    val isGiadaJhs555: Boolean get() = isGiadaDevice && Build.MODEL == "jhs555"

    val isGiadaJhs561: Boolean get() = isGiadaDevice && Build.MODEL == "jhs561"

    /**
     * Covers the hisense brand plus the Geephon WF25E; isHisense below checks the brand alone.
     */
    val isHisenseDevice: Boolean get() = Build.BRAND == "hisense" || isGeephonWf25e

    val isGeephonWf25e: Boolean get() = SystemPropertiesH.getProperty("ro.product.tenant") == "GEEPHON" && Build.MODEL.contains("WF25E")

    val isLenovoBrand: Boolean get() = Build.BRAND == "Lenovo"

    val isMbxBrand: Boolean get() = Build.BRAND == "MBX"

    val isSboxK140k: Boolean get() = Build.MODEL == "SboxK140K" && Build.VERSION.SDK_INT >= 27 && Build.BRAND == "Android" && Build.MANUFACTURER == "rockchip"

    val isRk3568Stix: Boolean get() = Build.VERSION.SDK_INT >= 30 && Build.DEVICE == "rk3568_r" && Build.MODEL == "Stix 3800"

    val isCachedFlagSet: Boolean get() = cachedFlag.value as Boolean

    /**
     * Accepts exactly "Philips" or "PHILIPS"; other casings fail.
     */
    val isPhilipsBrand: Boolean get() = Build.BRAND == "Philips" || Build.BRAND == "PHILIPS"

    val isPhilips10Bdl3051t: Boolean get() = isPhilipsBrand && Build.MODEL == "10BDL3051T"

    val isPhilips24Bdl4151t: Boolean get() = isPhilipsBrand && Build.MODEL == "24BDL4151T"

    val isPhilipsCrd50: Boolean get() = isPhilipsBrand && Build.MODEL == "CRD50"

    val isPhilipsSugarcane: Boolean get() = isPhilipsBrand && Build.BOARD == "sugarcane"

    /**
     * Kotlin's default lazy is synchronized, so each holder runs its check once even under
     * concurrent first access and keeps the result for the life of the process.
     */
    val cachedValue = lazy { isRk3399AllVariant }

    /**
     * The pm query only runs on Nougat or later, because && stops early.
     */
    val cachedFlag = lazy {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && hasSystemPackage("com.ralledor.androidsystemsdk")
    }

    /**
     * The Build checks and the partnumber prefix come first, so the pm process starts only on
     * matching rk3588 boards.
     */
    val cachedOtherFlag = lazy {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.S &&
            Build.BRAND == "rockchip" &&
            Build.MODEL.startsWith("rk3588") && SystemPropertiesH.getProperty("ro.boot.partnumber").startsWith("SR2") &&
            hasSystemPackage("com.videri.icanvasplayer")
    }

    /**
     * An API 30+ PS003 board with the vendor installer package; isCpuInfoCompatible and
     * hasSecondaryLauncher read it.
     */
    val cachedOtherValue = lazy {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.R &&
            Build.BRAND == "rockchip" && Build.MODEL == "PS003" && Build.MANUFACTURER == "rockchip" && Build.DEVICE == "rk3566_r" &&
            hasVendorPackageInstaller
    }

    /**
     * An API 22+ Allwinner tulip board with the same installer package; isAllwinner reads it.
     */
    val cachedExtraValue = lazy {
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1 &&
            Build.BRAND == "Allwinner" && Build.MODEL == "QUAD-CORE A64 t1" && Build.MANUFACTURER == "Allwinner" && Build.DEVICE == "tulip-chiphd" &&
            hasVendorPackageInstaller
    }

    /**
     * Same pm query as hasPopspotsPackageInstaller, but for any name; -s limits the listing to
     * system packages.
     */
    private fun hasSystemPackage(name: String): Boolean =
        Runtime.getRuntime().exec("pm list packages -s $name").inputStream.bufferedReader().use { it.readText() }.isNotEmpty()

    // The names below are the ones the rest of the program asks for; most read a check above.

    @JvmStatic val isPhilips: Boolean get() = isPhilipsBrand

    val isPhilipsDevice: Boolean get() = isPhilipsBrand

    val isPhilipsDpqModel: Boolean get() = isPhilipsDisplayModel

    val isPhilipsTModel: Boolean get() = isPhilipsBdlTModel

    val isPhilipsTablet: Boolean get() = isPhilipsBdlTModel

    val isPhilipsBdl3550q: Boolean get() = isBdl3550Q

    val BDL3550Q: Boolean get() = isBdl3550Q

    val isPhilipsBdl4550d: Boolean get() = isPhilipsNonBdl4550D

    val philipsDModelPattern: Regex get() = dModelRegex

    val philipsQModelPattern: Regex get() = qModelRegex

    /** Philips displays with an OPS slot: the D, P and Q models apart from the legacy ones. */
    val hasPhilipsOps: Boolean get() = isPhilipsDisplayModel && !isLegacyBdl3050Q && !isLegacyBdl4050D

    /**
     * The range is inclusive, API 24 through 27, so an OPS display on Pie or later falls to the
     * next check instead.
     */
    val isPhilipsOpsSinceFirmware7: Boolean get() = hasPhilipsOps && Build.VERSION.SDK_INT in Build.VERSION_CODES.N..Build.VERSION_CODES.O_MR1

    val isPhilipsOpsSinceFirmware10: Boolean get() = hasPhilipsOps && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P

    /** Philips signage that a remote-control rotation setting turns: the CRD50 and the sugarcane board. */
    val isPhilipsRc: Boolean get() = isPhilipsCrd50 || isPhilipsSugarcane

    /** A TPV scalar answers for the display. */
    val isTpv: Boolean get() = isPhilipsBrand && SystemPropertiesH.getProperty("persist.tpv.modelname").isNotBlank()

    /**
     * The reverse of isTpv: a brand other than Philips with a TPV scalar model property set.
     */
    val isTpvCompatible: Boolean get() = !isPhilipsBrand && SystemPropertiesH.getProperty("persist.tpv.scalar.model").isNotBlank()

    val isSharp: Boolean get() = isSharpBrand

    val isSharpPnB: Boolean get() = isSharpPnBSeries

    val isSharpPnHm1: Boolean get() = isSharpHm1Series

    val isVestel: Boolean get() = isVestelBrand

    val isVestelGeneric: Boolean get() = isVestelGenericBrand

    val isVestelNotGeneric: Boolean get() = isVestelOemBrand

    val isPanasonic: Boolean get() = isPanasonicVestel

    val isLenovo: Boolean get() = isLenovoBrand

    val isMbx: Boolean get() = isMbxBrand

    /**
     * Brand only; isHisenseOrGeephon adds the WF25E.
     */
    val isHisense: Boolean get() = Build.BRAND == "hisense"

    val isGeephon: Boolean get() = isGeephonWf25e

    val isHisenseWf25e: Boolean get() = isGeephonWf25e

    val isHisenseOrGeephon: Boolean get() = isHisenseDevice

    val isErosP1: Boolean get() = isGoogleErosP1

    val isStix: Boolean get() = isRk3568Stix

    val isSignway: Boolean get() = hasSignwayBoardProperty

    val isEloBackpack: Boolean get() = isEloBackpack4

    val isEloAndroid: Boolean get() = isAndroidEloModel

    /**
     * The BenQ brand minus the SL and SL 2K models, which isBenqSl1k and isBenqSl2k cover.
     */
    @JvmStatic val isBenq: Boolean get() = Build.BRAND == "BenQ" && !isBenqSlModel && !isBenqSl2kModel

    val isBenq2k: Boolean get() = isBenqSl2kModel

    val isBenqSl1k: Boolean get() = isBenqSlModel

    val isBenqSl2k: Boolean get() = isBenqSl2kModel

    val isBenq4010: Boolean get() = isBenqDigitalSignage04

    /** BenQ displays answer over SICP unless the XBH middleware runs on them. */
    val isBenqSicp: Boolean get() = isBenq && !isXbh

    /**
     * Splits BenQ by the middleware, so isBenqSicp and this check are never both true.
     */
    val isBenqXbh: Boolean get() = Build.BRAND == "BenQ" && isXbh

    /** The XBH middleware service is registered. Looked up once. */
    @JvmStatic val isXbh: Boolean by lazy { hasSystemService("XbhMiddleware") }

    /** An XBH board whose vendor is not a known brand. */
    val isUnfXbh: Boolean get() = isXbh && Build.BRAND != "BenQ"

    /**
     * Compares the manufacturer case-insensitively, unlike most brand checks around it.
     */
    val isNovastar: Boolean get() = Build.MANUFACTURER.equals("NovaStar", ignoreCase = true)

    val isKonka: Boolean get() = Build.BRAND.equals("Konka", ignoreCase = true)

    val isSirius: Boolean get() = Build.BRAND.equals("Sirius", ignoreCase = true)

    val isCoki: Boolean get() = Build.BRAND.equals("Coki", ignoreCase = true)

    val isBenfitBrand: Boolean get() = Build.BRAND.equals("Benfit", ignoreCase = true)

    val isSony: Boolean get() = Build.BRAND == "Sony"

    val isSonyBrand: Boolean get() = Build.BRAND == "Sony"

    /**
     * PRO is searched in the upper-cased model, so "BRAVIA Pro" also passes.
     */
    val isSonyBraviaPro: Boolean get() = isSony && Build.MODEL.startsWith("BRAVIA") && "PRO" in Build.MODEL.uppercase()

    val isSonyBraviaProfessional: Boolean get() = isSony && Build.MODEL.startsWith("FW-")

    val isSonyBraviaCommercial: Boolean get() = isSony && Build.DEVICE.startsWith("BRAVIA")

    /**
     * Any non-blank value of the property counts.
     */
    val isSonyBraviaSignage: Boolean get() = isSony && SystemPropertiesH.getProperty("ro.sony.signage").isNotBlank()

    val isAllwinner: Boolean get() = cachedExtraValue.value

    /** /proc/cpuinfo carries the serial: the PS003 board and the Rockchip RK3399 all-in-one. */
    val isCpuInfoCompatible: Boolean get() = cachedOtherValue.value || cachedValue.value

    /**
     * Any of the three box boards; hasVolatileClock reads this.
     */
    val isTvBox: Boolean get() = isSboxK140k || isRockchipRk3188 || isRockchipRk3399Mid

    val hasVendorPackageInstaller: Boolean get() = hasPopspotsPackageInstaller

    val hasPrimaryLauncher: Boolean get() = isCachedFlagSet

    val hasAlternateLauncher: Boolean get() = isCachedOtherFlagSet

    val hasSecondaryLauncher: Boolean get() = cachedOtherValue.value

    /** No battery-backed clock: the time is lost at every power cut. */
    val hasVolatileClock: Boolean get() = isTvBox || isGiadaDevice

    val hasVolatileAutoTime: Boolean get() = isSharpPnModel || isHisenseDevice

    val needsFallbackOrientationLock: Boolean get() = isGiadaDevice || isRk3399AllVariant

    val needsSyncAgenda: Boolean get() = isCachedOtherFlagSet

    val needsTvAgenda: Boolean get() = isSonyBravia || isTclBrand || isHisenseDevice

    /**
     * Calls the hidden static ServiceManager.getService through reflection with a null receiver. A
     * registered service gives a non-null binder; a missing class or method, or any other
     * throwable, gives false.
     */
    private fun hasSystemService(name: String): Boolean = try {
        Class.forName("android.os.ServiceManager").getMethod("getService", String::class.java).invoke(null, name) != null
    } catch (e: Throwable) {
        false
    }
}
