#!/usr/bin/env python3
"""Makes R.java, the resource apk and Robolectric's test_config.properties with Debian's aapt.

Usage: make_res.py BASEDIR BUILD_DIR TEST_CLASSES_DIR

- unpacks res/ and R.txt of each AAR in BUILD_DIR/aars/main into BUILD_DIR/aar-res/<aar>/,
  rewriting what aapt (v1) does not read: <id name=".."/> -> <item type="id" ../>, <macro> values
  put in place of @macro/ references, repeated attrs inside one declare-styleable dropped, formats
  of android: attrs dropped, fraction dimens as <item format="fraction">, @id/ in layouts -> @+id/; folders for API 30+ (-v30...) are left out,
  as the framework aapt links against is API 29;
- writes the manifest with ${applicationId} filled in (BUILD_DIR/res-out/AndroidManifest.xml);
- runs aapt over src/main/res (first) and the libraries' res (overlays) against the API 29
  framework, giving BUILD_DIR/res-out/resources.ap_ and the app's R.java in
  BUILD_DIR/generated-sources/r;
- writes each library's R (only the names of its R.txt, values of the app's R), and the app's R
  again for the packages listed in EXTRA_APP_R_PACKAGES;
- writes com/android/tools/test_config.properties into TEST_CLASSES_DIR.
"""
import os
import re
import shutil
import subprocess
import sys
import zipfile

APPLICATION_ID = "io.torronix.cc"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# packages that import the app's R under another name (a library module's R holds the app's names)
EXTRA_APP_R_PACKAGES = ["sos.cc.ui.status.activity", "io.torronix.display.open"]

basedir, build, test_classes = sys.argv[1:4]
aar_dir = os.path.join(build, "aars", "main")
lib_root = os.path.join(build, "aar-res")
out = os.path.join(build, "res-out")
gen = os.path.join(build, "generated-sources", "r")
for d in (lib_root, out, gen):
    shutil.rmtree(d, ignore_errors=True)
    os.makedirs(d)

ID_TAG = re.compile(r'<id name="([^"]+)"\s*/>')
ID_TAG_BODY = re.compile(r'<id name="([^"]+)"\s*>[^<]*</id>')
MACRO = re.compile(r'<macro name="([^"]+)">([^<]*)</macro>\s*')
STYLEABLE = re.compile(r'(<declare-styleable[^>]*>)(.*?)(</declare-styleable>)', re.S)
ANDROID_ATTR_FORMAT = re.compile(r'<attr format="[^"]*" name="(android:[^"]+)"')
FRACTION_DIMEN = re.compile(r'<dimen name="([^"]+)">([^<]*%)</dimen>')
NEWER_QUALIFIER = re.compile(r'-v(\d+)$')
ATTR_NAME = re.compile(r'<attr\b[^>]*name="([^"]+)"')


# android attrs newer than aapt's framework (API 29) that libraries' styleables name: id from
# android.R.attr (API 31+); aapt leaves them out, then they are put back into R's arrays
NEWER_ANDROID_ATTRS = {"lStar": 0x01010647}
dropped_attrs = {}  # styleable -> [android attr name]


def dedupe_styleable(m):
    seen, parts = set(), []
    styleable = re.search(r'name="([^"]+)"', m.group(1)).group(1)
    # split into top-level <attr .../> or <attr ...>...</attr> entries
    for a in re.finditer(r'\s*<attr\b[^>]*/>|\s*<attr\b[^>]*>.*?</attr>|\s*<!--.*?-->', m.group(2), re.S):
        n = ATTR_NAME.search(a.group(0))
        if n and n.group(1) in seen:
            continue
        if n and n.group(1).startswith("android:") and n.group(1)[8:] in NEWER_ANDROID_ATTRS:
            dropped_attrs.setdefault(styleable, []).append(n.group(1)[8:])
            continue
        if n:
            seen.add(n.group(1))
        parts.append(a.group(0))
    return m.group(1) + "".join(parts) + "\n    " + m.group(3)


libs = []  # (package, res dir, R.txt path)
macros = {}
for aar in sorted(os.listdir(aar_dir)):
    if not aar.endswith(".aar"):
        continue
    dest = os.path.join(lib_root, aar[:-4])
    with zipfile.ZipFile(os.path.join(aar_dir, aar)) as z:
        names = [n for n in z.namelist() if n.startswith("res/") or n in ("AndroidManifest.xml", "R.txt")]
        z.extractall(dest, names)
    res = os.path.join(dest, "res")
    if not os.path.isdir(res) or not os.listdir(res):
        continue
    manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
    package = re.search(r'package="([^"]+)"', manifest).group(1)
    for folder in os.listdir(res):
        newer = NEWER_QUALIFIER.search(folder)
        if newer and int(newer.group(1)) > 29:
            shutil.rmtree(os.path.join(res, folder))  # needs a framework newer than aapt's (API 29)
            continue
        if not folder.startswith("values"):
            continue
        for f in os.listdir(os.path.join(res, folder)):
            p = os.path.join(res, folder, f)
            text = open(p, encoding="utf-8").read()
            for name, value in MACRO.findall(text):
                macros[name] = value.strip()
            text = MACRO.sub("", text)
            text = ID_TAG.sub(r'<item type="id" name="\1"/>', text)
            text = ID_TAG_BODY.sub(r'<item type="id" name="\1"/>', text)
            text = STYLEABLE.sub(dedupe_styleable, text)
            text = FRACTION_DIMEN.sub(r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            text = ANDROID_ATTR_FORMAT.sub(r'<attr name="\1"', text)
            open(p, "w", encoding="utf-8").write(text)
    libs.append((package, res, os.path.join(dest, "R.txt")))

# put each macro's value in place of its @macro/ references (macros may name other macros)
MACRO_REF = re.compile(r'@macro/([A-Za-z0-9_.]+)')


def resolve(v, depth=0):
    return MACRO_REF.sub(lambda m: resolve(macros[m.group(1)], depth + 1), v) if depth < 10 else v


for _, res, _ in libs:
    for folder, _, files in os.walk(res):
        for f in files:
            if f.endswith(".xml"):
                p = os.path.join(folder, f)
                text = open(p, encoding="utf-8").read()
                new = MACRO_REF.sub(lambda m: resolve(macros[m.group(1)]), text)
                if not folder.split(os.sep)[-1].startswith("values"):
                    new = new.replace('"@id/', '"@+id/')  # aapt (v1) does not see ids declared later
                if new != text:
                    open(p, "w", encoding="utf-8").write(new)

src_main = os.path.join(basedir, "src", "main")
manifest = open(os.path.join(src_main, "AndroidManifest.xml"), encoding="utf-8").read()
merged_manifest = os.path.join(out, "AndroidManifest.xml")
open(merged_manifest, "w", encoding="utf-8").write(manifest.replace("${applicationId}", APPLICATION_ID))
assets = os.path.join(src_main, "assets")
resource_apk = os.path.join(out, "resources.ap_")

cmd = ["aapt", "package", "-f", "-m", "-J", gen, "-M", merged_manifest, "-I", FRAMEWORK,
       "-F", resource_apk, "--auto-add-overlay", "--no-version-vectors", "-S", os.path.join(src_main, "res")]
for _, res, _ in libs:
    cmd += ["-S", res]
if os.path.isdir(assets):
    cmd += ["-A", assets]
subprocess.run(cmd, check=True)

# the app's R: class -> field -> declaration text
app_r_path = os.path.join(gen, *APPLICATION_ID.split("."), "R.java")
app_r = re.sub(r'\n\s*/\*\*.*?\*/', "", open(app_r_path, encoding="utf-8").read(), flags=re.S)


def put_back(m):
    """Adds the dropped android attrs to one styleable array and renumbers its index fields."""
    name, ids = m.group(1), [int(x, 16) for x in re.findall(r'0x[0-9a-fA-F]+', m.group(2))]
    index = dict(re.findall(r'public static final int (%s_\w+) = (\d+);' % name, app_r))
    by_field = {f: ids[int(i)] for f, i in index.items() if f[len(name) + 1:].count("_") >= 0}
    for a in dropped_attrs[name]:
        by_field["%s_android_%s" % (name, a)] = NEWER_ANDROID_ATTRS[a]
    new_ids = sorted(set(by_field.values()))
    fixed[name] = {f: new_ids.index(v) for f, v in by_field.items()}
    return "public static final int[] %s = {\n            %s\n        };" % (
        name, ", ".join("0x%08x" % v for v in new_ids))


fixed = {}
for styleable in dropped_attrs:
    app_r = re.sub(r'public static final int\[\] (%s) = \{([^}]*)\};' % styleable, put_back, app_r)
    for f, i in fixed.get(styleable, {}).items():
        decl = "public static final int %s = %d;" % (f, i)
        app_r, n = re.subn(r'public static final int %s = \d+;' % f, decl, app_r)
        if not n:
            app_r = app_r.replace("public static final int[] %s = {" % styleable,
                                  decl + "\n        public static final int[] %s = {" % styleable)
open(app_r_path, "w", encoding="utf-8").write(app_r)
classes = {}
for cm in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', app_r, re.S):
    fields = {}
    for fm in re.finditer(r'(public static final int(?:\[\])? (\w+)\s*=\s*(?:\{[^}]*\}|[^;]+);)', cm.group(2)):
        fields[fm.group(2)] = fm.group(1)
    classes[cm.group(1)] = fields


def write_r(package, body):
    d = os.path.join(gen, *package.split("."))
    os.makedirs(d, exist_ok=True)
    open(os.path.join(d, "R.java"), "w", encoding="utf-8").write(
        "/* Generated by build/make_res.py from aapt's R of %s. */\npackage %s;\n\n%s" % (APPLICATION_ID, package, body))


for package, _, rtxt in libs:
    if package == APPLICATION_ID or not os.path.exists(rtxt):
        continue
    wanted = {}
    for line in open(rtxt, encoding="utf-8"):
        parts = line.split()
        if len(parts) >= 3:
            wanted.setdefault(parts[1], []).append(parts[2])
    body = "public final class R {\n    private R() {}\n"
    for cls, names in wanted.items():
        have = classes.get(cls, {})
        decls = [have[n] for n in dict.fromkeys(names) if n in have]
        body += "    public static final class %s {\n        private %s() {}\n%s    }\n" % (
            cls, cls, "".join("        %s\n" % x for x in decls))
    write_r(package, body + "}\n")

for package in EXTRA_APP_R_PACKAGES:
    write_r(package, app_r[app_r.index("public final class R"):])

props_dir = os.path.join(test_classes, "com", "android", "tools")
os.makedirs(props_dir, exist_ok=True)
with open(os.path.join(props_dir, "test_config.properties"), "w", encoding="utf-8") as f:
    f.write("android_merged_manifest=%s\n" % os.path.abspath(merged_manifest))
    f.write("android_merged_assets=%s\n" % os.path.abspath(assets))
    f.write("android_resource_apk=%s\n" % os.path.abspath(resource_apk))
    f.write("android_custom_package=%s\n" % APPLICATION_ID)
