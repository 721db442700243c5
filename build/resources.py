#!/usr/bin/env python3
"""Android resource step of the Maven build (exec-maven-plugin, generate-sources phase).

Unpacks the .aar files that Maven copied to target/aars (and target/test-aars for the tests),
puts their classes on the class path (target/classes, target/test-classes), compiles the app's
and the libraries' resources with Debian's aapt into target/app.apk, checks that every resource
the app defines has the id that the committed R.java gives it, writes and compiles each library's
R class, and tells Robolectric where the resources are (test_config.properties).
"""
import io
import os
import re
import shutil
import subprocess
import sys
import zipfile

FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
TARGET = os.path.abspath("target")
MANIFEST = os.path.abspath("src/main/AndroidManifest.xml")
APP_RES = os.path.abspath("src/main/res")


def extract_classes(jar_bytes, into):
    with zipfile.ZipFile(io.BytesIO(jar_bytes)) as jar:
        for entry in jar.namelist():
            if entry.endswith("/") or entry == "META-INF/MANIFEST.MF" or entry.startswith("META-INF/versions/"):
                continue
            path = os.path.join(into, entry)
            os.makedirs(os.path.dirname(path), exist_ok=True)
            with open(path, "wb") as out:
                out.write(jar.read(entry))


def fix_values(text):
    """aapt v1 reads aapt2-era library values only with these textual fixes."""
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    return re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', text)


def unpack(aar_dir, classes_dir, res_root):
    """Returns (package, R.txt text, res folder or None) for each library."""
    libs = []
    for name in sorted(os.listdir(aar_dir)):
        if not name.endswith(".aar"):
            continue
        with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
            entries = aar.namelist()
            for entry in entries:
                if entry == "classes.jar" or (entry.startswith("libs/") and entry.endswith(".jar")):
                    extract_classes(aar.read(entry), classes_dir)
            package = re.search(r'package="([^"]+)"', aar.read("AndroidManifest.xml").decode()).group(1)
            symbols = aar.read("R.txt").decode() if "R.txt" in entries else ""
            res_dir = None
            for entry in entries:
                if not entry.startswith("res/") or entry.endswith("/"):
                    continue
                res_dir = os.path.join(res_root, name[:-4], "res")
                path = os.path.join(res_root, name[:-4], entry)
                os.makedirs(os.path.dirname(path), exist_ok=True)
                data = aar.read(entry)
                folder = entry.split("/")[1]
                if entry.endswith(".xml") and folder.startswith("values"):
                    data = fix_values(data.decode()).encode()
                elif entry.endswith(".xml") and folder.startswith("layout"):
                    data = data.replace(b'"@id/', b'"@+id/')
                with open(path, "wb") as out:
                    out.write(data)
            libs.append((package, symbols, res_dir))
    return libs


def read_table(path):
    """Maps (type, name) to the value text of aapt's R.txt line."""
    table = {}
    for line in open(path):
        kind, rtype, name, value = line.rstrip("\n").split(" ", 3)
        table[(rtype, name)] = (kind, value)
    return table


def check_committed_ids(table):
    source = open("src/main/java/com/zentavo/app/R.java").read()
    wrong = []
    for rtype, body in re.findall(r"class (\w+) \{(.*?)\n    \}", source, re.S):
        for name, value in re.findall(r"public static int (\w+) = (\d+);", body):
            found = table.get((rtype, name))
            if found and int(found[1], 16) != int(value):
                wrong.append(f"R.{rtype}.{name}: R.java {int(value):#x}, aapt {found[1]}")
    if wrong:
        sys.exit("Resource ids differ from the committed R.java (fix src/main/res/values/public.xml):\n"
                 + "\n".join(wrong))


def write_library_r(libs, table, source_root):
    classes = {}
    for package, symbols, _ in libs:
        for line in symbols.splitlines():
            parts = line.split(" ", 3)
            if len(parts) == 4 and (parts[1], parts[2]) in table:
                classes.setdefault(package, {}).setdefault(parts[1], {})[parts[2]] = table[(parts[1], parts[2])]
    files = []
    for package, types in classes.items():
        lines = [f"package {package};", "public final class R {"]
        for rtype, fields in sorted(types.items()):
            lines.append(f"  public static final class {rtype} {{")
            for name, (kind, value) in sorted(fields.items()):
                value = value.replace("{", "{ ").replace("}", " }") if kind == "int[]" else value
                lines.append(f"    public static final {kind} {name} = {value};")
            lines.append("  }")
        lines.append("}")
        path = os.path.join(source_root, *package.split("."), "R.java")
        os.makedirs(os.path.dirname(path), exist_ok=True)
        with open(path, "w") as out:
            out.write("\n".join(lines) + "\n")
        files.append(path)
    return files


def ensure_tools():
    """Installs Debian's aapt and the Android 10 framework resources when they are missing."""
    if shutil.which("aapt") and os.path.isfile(FRAMEWORK):
        return
    env = dict(os.environ, DEBIAN_FRONTEND="noninteractive")
    subprocess.run(["apt-get", "update", "-qq"], check=True, env=env)
    subprocess.run(["apt-get", "install", "-y", "-qq", "aapt", "android-framework-res"], check=True, env=env)


def main():
    ensure_tools()
    work = os.path.join(TARGET, "android")
    shutil.rmtree(work, ignore_errors=True)
    classes = os.path.join(TARGET, "classes")
    test_classes = os.path.join(TARGET, "test-classes")
    libs = unpack(os.path.join(TARGET, "aars"), classes, os.path.join(work, "libs"))
    unpack(os.path.join(TARGET, "test-aars"), test_classes, os.path.join(work, "test-libs"))

    symbols_dir = os.path.join(work, "symbols")
    os.makedirs(symbols_dir)
    command = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors",
               "-M", MANIFEST, "-I", FRAMEWORK, "-S", APP_RES]
    for _, _, res_dir in libs:
        if res_dir:
            command += ["-S", res_dir]
    command += ["-F", os.path.join(TARGET, "app.apk"), "-J", symbols_dir, "--output-text-symbols", symbols_dir]
    subprocess.run(command, check=True)

    table = read_table(os.path.join(symbols_dir, "R.txt"))
    check_committed_ids(table)
    sources = write_library_r(libs, table, os.path.join(work, "library-r"))
    subprocess.run(["javac", "-nowarn", "-d", classes] + sources, check=True)

    assets = os.path.join(work, "assets")
    os.makedirs(assets)
    config = os.path.join(classes, "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as out:
        out.write(f"android_resource_apk={TARGET}/app.apk\n"
                  f"android_merged_manifest={MANIFEST}\n"
                  f"android_merged_assets={assets}\n"
                  "android_custom_package=com.zentavo.app\n")


if __name__ == "__main__":
    main()
