#!/usr/bin/env python3
# Build step run by Maven (generate-sources): puts the library AARs' classes on the class path,
# packs resources, manifest and assets with Debian's aapt, writes R and the view binding classes,
# compiles them with stubs/ into target/classes and tells Robolectric where the result is.
# Usage: python3 tools/aapt.py <android-all.jar>
import glob, os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

PKG = "com.brarelia.allin1.telvora"
A = "{http://schemas.android.com/apk/res/android}"
T = "target"
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def unpack_aars(kind, classes):
    res_dirs, packages = [], []
    for aar in sorted(glob.glob(f"{T}/aar/{kind}/*.aar")):
        out = f"{T}/aar/x/{os.path.basename(aar)[:-4]}"
        with zipfile.ZipFile(aar) as z:
            z.extractall(out)
        for jar in [f"{out}/classes.jar"] + glob.glob(f"{out}/libs/*.jar"):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(classes)
        if os.path.isdir(f"{out}/res"):
            res_dirs.append(f"{out}/res")
        if os.path.exists(f"{out}/R.txt") and os.path.getsize(f"{out}/R.txt"):
            packages.append(ET.parse(f"{out}/AndroidManifest.xml").getroot().get("package"))
    return res_dirs, packages


def stage(src, dst):
    """Copies a res dir with the rewrites aapt 1 needs (navigation graphs become xml)."""
    for path in glob.glob(f"{src}/*/*"):
        folder = os.path.basename(os.path.dirname(path))
        target = f"{dst}/{'xml' if folder == 'navigation' else folder}/{os.path.basename(path)}"
        os.makedirs(os.path.dirname(target), exist_ok=True)
        if not path.endswith(".xml"):
            shutil.copy(path, target)
            continue
        text = open(path, encoding="utf-8").read().replace("@navigation/", "@xml/")
        if folder.startswith("values"):
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<attr [^>]*name="android:[^>]*>', lambda m: re.sub(r'\s+format="[^"]*"', "", m.group()), text)
        else:
            text = text.replace('"@id/', '"@+id/')
        open(target, "w", encoding="utf-8").write(text)


def camel(name, upper=False):
    parts = re.split(r"_", name)
    text = parts[0] + "".join(p[:1].upper() + p[1:] for p in parts[1:])
    return text[:1].upper() + text[1:] if upper else text


def view_class(tag):
    if "." in tag:
        return tag
    return ("android.view." if tag in ("View", "ViewGroup", "ViewStub", "SurfaceView", "TextureView")
            else "android.webkit." if tag == "WebView" else "android.widget.") + tag


def binding(layout):
    """A view binding class for one layout: a field for each view with an id, as AGP writes it."""
    name = os.path.basename(layout)[:-4]
    cls = camel(name, True) + "Binding"
    root = ET.parse(layout).getroot()
    views = [(v.get(A + "id").split("/")[-1], view_class(v.tag))
             for v in root.iter() if v.get(A + "id") and v.tag not in ("include", "merge")]
    fields = "".join(f"  public final {t} {camel(i)};\n" for i, t in views)
    args = "".join(f", ({t}) root.findViewById(R.id.{i})" for i, t in views)
    params = "".join(f", {t} {camel(i)}" for i, t in views)
    assigns = "".join(f"    this.{camel(i)} = {camel(i)};\n" for i, _ in views)
    return cls, f"""package {PKG}.databinding;
import android.view.*;
import {PKG}.R;
public final class {cls} implements androidx.viewbinding.ViewBinding {{
  private final View rootView;
{fields}  private {cls}(View rootView{params}) {{
    this.rootView = rootView;
{assigns}  }}
  @Override public View getRoot() {{ return rootView; }}
  public static {cls} inflate(LayoutInflater inflater) {{ return inflate(inflater, null, false); }}
  public static {cls} inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {{
    View root = inflater.inflate(R.layout.{name}, parent, false);
    if (attach) parent.addView(root);
    return bind(root);
  }}
  public static {cls} bind(View root) {{ return new {cls}(root{args}); }}
}}
"""


def main(android_all):
    for d in ("aapt", "aar/x"):
        shutil.rmtree(f"{T}/{d}", ignore_errors=True)
    res_dirs, packages = unpack_aars("main", f"{T}/classes")
    unpack_aars("test", f"{T}/test-classes")
    staged = []
    for i, src in enumerate(["src/main/res"] + res_dirs):
        staged += ["-S", f"{T}/aapt/res/{i}"]
        stage(src, f"{T}/aapt/res/{i}")
    gen = f"{T}/aapt/gen"
    os.makedirs(gen)
    subprocess.run(["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
                    *staged, "-A", "src/main/assets", "-I", FRAMEWORK, "-J", gen,
                    "--extra-packages", ":".join(packages), "-F", f"{T}/resources.ap_"], check=True)
    out = f"{gen}/{PKG.replace('.', '/')}/databinding"
    os.makedirs(out)
    for layout in glob.glob("src/main/res/layout/*.xml"):
        cls, code = binding(layout)
        open(f"{out}/{cls}.java", "w").write(code)
    sources = glob.glob(f"{gen}/**/*.java", recursive=True) + glob.glob("stubs/**/*.java", recursive=True)
    subprocess.run(["javac", "-nowarn", "-encoding", "UTF-8", "--release", "17", "-d", f"{T}/classes",
                    "-cp", f"{android_all}{os.pathsep}{T}/classes", *sources], check=True)
    os.makedirs(f"{T}/test-classes/com/android/tools", exist_ok=True)
    with open(f"{T}/test-classes/com/android/tools/test_config.properties", "w") as f:
        f.write(f"android_merged_manifest={os.path.abspath('src/main/AndroidManifest.xml')}\n"
                f"android_resource_apk={os.path.abspath(T + '/resources.ap_')}\n"
                f"android_custom_package={PKG}\n")


if __name__ == "__main__":
    main(sys.argv[1])
