#!/usr/bin/env python3
"""Build step run by Maven in generate-sources (see pom.xml).

1. Unpacks the AARs that copy-dependencies put in target/aars onto the class path
   (main ones into target/classes, test-only ones into target/test-classes).
2. Runs Debian's aapt over src/main/res and the AARs' res (copies, mended where aapt1 can't read
   newer resources) into target/resources.ap_ and R.java, then writes each library's R from its
   own R.txt with the app's ids.
"""
import glob, io, os, re, shutil, subprocess, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, "target")
GEN = os.path.join(T, "generated-sources", "r")
APP = "qrcode.qrcodescanner.qrcodereader.barcodereader.barcodescanner"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_jars(aar, out):
    with zipfile.ZipFile(aar) as z:
        for n in z.namelist():
            if n == "classes.jar" or (n.startswith("libs/") and n.endswith(".jar")):
                with zipfile.ZipFile(io.BytesIO(z.read(n))) as jar:
                    jar.extractall(out, [m for m in jar.namelist() if not m.startswith("META-INF/MANIFEST")])


def fix_values(text):
    text = re.sub(r"<id\s+name=", '<item type="id" name=', text)
    text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
    text = re.sub(r'(<attr name="android:[^"]+")\s+format="[^"]*"', r"\1", text)
    text = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r"<attr \1", text)
    text = text.replace('<attr name="android:lStar"/>', '<attr name="android_lStar" format="float"/>')
    text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    return text


def copy_res(aar, out):
    with zipfile.ZipFile(aar) as z:
        names = [n for n in z.namelist() if n.startswith("res/") and not n.endswith("/")]
        if not names:
            return None
        macros = {}
        for n in names:
            if n.startswith("res/values") and n.endswith(".xml"):
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', z.read(n).decode("utf-8")))
        for n in names:
            folder = n.split("/")[1]
            v = re.search(r"-v(\d+)", folder)
            if v and int(v.group(1)) >= 30:
                continue
            data = z.read(n)
            if n.endswith(".xml"):
                text = re.sub(r"@macro/([\w.]+)", lambda m: macros[m.group(1)], data.decode("utf-8"))
                if folder.startswith("values"):
                    text = fix_values(text)
                else:
                    text = re.sub(r'\s*android:lStar="[^"]*"', "", text)
                    if folder.startswith("layout"):
                        text = text.replace('"@id/', '"@+id/')
                data = text.encode("utf-8")
            path = os.path.join(out, n)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as fh:
                fh.write(data)
        manifest = z.read("AndroidManifest.xml").decode("utf-8")
        rtxt = z.read("R.txt").decode("utf-8") if "R.txt" in z.namelist() else ""
    return re.search(r'package="([^"]+)"', manifest).group(1), rtxt


def parse_rtxt(text):
    out = {}
    for line in text.splitlines():
        parts = line.split(" ", 3)
        if len(parts) == 4:
            out[(parts[1], parts[2])] = (parts[0], parts[3])
    return out


def write_lib_r(package, entries, app):
    types = {}
    for (kind, name), (jtype, value) in entries.items():
        jtype, value = app.get((kind, name), (jtype, value))
        types.setdefault(kind, []).append("    public static final %s %s = %s;" % (jtype, name, value.replace("{ }", "{}")))
    body = "".join("  public static final class %s {\n%s\n  }\n" % (k, "\n".join(sorted(v))) for k, v in sorted(types.items()))
    path = os.path.join(GEN, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, "w") as fh:
        fh.write("package %s;\n\npublic final class R {\n%s}\n" % (package, body))


def main():
    main_aars = sorted(glob.glob(os.path.join(T, "aars", "main", "*.aar")))
    names = {os.path.basename(a) for a in main_aars}
    for aar in main_aars:
        unpack_jars(aar, os.path.join(T, "classes"))
    for aar in glob.glob(os.path.join(T, "aars", "test", "*.aar")):
        if os.path.basename(aar) not in names:
            unpack_jars(aar, os.path.join(T, "test-classes"))
    res_root = os.path.join(T, "aar-res")
    shutil.rmtree(res_root, ignore_errors=True)
    libs = []
    for aar in main_aars:
        out = os.path.join(res_root, os.path.basename(aar)[:-4])
        got = copy_res(aar, out)
        if got:
            libs.append((out + "/res", got[0], got[1]))
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN, exist_ok=True)
    symbols = os.path.join(T, "r-symbols")
    os.makedirs(symbols, exist_ok=True)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "--no-version-vectors",
           "-M", os.path.join(ROOT, "src", "main", "AndroidManifest.xml"),
           "-S", os.path.join(ROOT, "src", "main", "res")]
    for res, _, _ in libs:
        cmd += ["-S", res]
    assets = os.path.join(ROOT, "src", "main", "assets")
    if os.path.isdir(assets):
        cmd += ["-A", assets]
    cmd += ["-I", FRAMEWORK, "-J", GEN, "--output-text-symbols", symbols, "-F", os.path.join(T, "resources.ap_")]
    subprocess.run(cmd, check=True)
    app = parse_rtxt(open(os.path.join(symbols, "R.txt")).read())
    merged = {}
    for _, package, rtxt in libs:
        if package != APP:
            merged.setdefault(package, {}).update(parse_rtxt(rtxt))
    for package, entries in merged.items():
        write_lib_r(package, entries, app)
    for aar in main_aars + glob.glob(os.path.join(T, "aars", "test", "*.aar")):
        os.remove(aar)


if __name__ == "__main__":
    main()
