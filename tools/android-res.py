#!/usr/bin/env python3
"""Android build steps that Maven has no plugin for. Run by exec-maven-plugin in
generate-sources, after maven-dependency-plugin copied the AARs into
target/aar/main/ and target/aar/test/.

0. Unzip each AAR. 1. Explode its classes.jar (and libs/*.jar) into target/classes (main AARs)
   or target/test-classes (test-only AARs), so every compiler and the test JVM
   see them without any class-path tricks. Same-named META-INF/services files
   are concatenated, same-named *.kotlin_module files are kept under distinct names.
2. Build one resource table with Debian's aapt from the app's res/ plus every
   AAR's res/ (against Debian's framework-res.apk), and generate R.java for every
   library package. The app's own R.java that aapt writes is checked against the
   committed one (every committed id must be what aapt assigned) and deleted.
3. Write com/android/tools/test_config.properties for Robolectric (4.18.1 reads
   only android_merged_manifest, android_resource_apk and android_custom_package;
   assets therefore go into the resource apk, via aapt -A).
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
APP_PKG = 'com.dalvavel.swordssocks'
MANIFEST = os.path.join(ROOT, 'src/main/AndroidManifest.xml')
APP_RES = os.path.join(ROOT, 'src/main/res')
APP_ASSETS = os.path.join(ROOT, 'src/main/assets')
FRAMEWORK = os.environ.get('ANDROID_FRAMEWORK_RES', '/usr/share/android-framework-res/framework-res.apk')
OUT = os.path.join(T, 'android')
GEN = os.path.join(T, 'generated-sources', 'aapt')

def die(msg):
    sys.exit('android-res: ' + msg)

# Framework attributes newer than Debian's framework-res.apk (API 29) that libraries
# use. aapt can't resolve them, so they are dropped from the library resources.
# (android:lStar is API 31; androidx.core's ColorStateList inflater reads it.)
NEWER_FRAMEWORK_ATTRS = ['lStar']

def fix_for_aapt1(folder):
    """Rewrite what aapt2 accepts in library resources but Debian's aapt (v1) rejects."""
    res = os.path.join(folder, 'res')
    for dirpath, _, files in os.walk(res):
        for fn in files:
            if not fn.endswith('.xml'):
                continue
            p = os.path.join(dirpath, fn)
            src = open(p, encoding='utf-8').read()
            out = src
            if os.path.basename(dirpath).startswith('values'):
                # <id name="x"/> is aapt2 shorthand for <item type="id" name="x"/>
                out = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', out)
            for a in NEWER_FRAMEWORK_ATTRS:
                out = re.sub(r'\s*<attr name="android:%s"\s*/>' % a, '', out)
                out = re.sub(r'\s+android:%s="[^"]*"' % a, '', out)
            if out != src:
                open(p, 'w', encoding='utf-8').write(out)

def aars(scope):
    """Unzip target/aar/<scope>/*.aar into same-named folders; return the folders."""
    d = os.path.join(T, 'aar', scope)
    out = []
    for n in sorted(os.listdir(d)) if os.path.isdir(d) else []:
        if not n.endswith('.aar'):
            continue
        aar, folder = os.path.join(d, n), os.path.join(d, n[:-4])
        stamp = os.path.join(folder, '.unzipped')
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
            shutil.rmtree(folder, ignore_errors=True)
            with zipfile.ZipFile(aar) as z:
                z.extractall(folder)
            fix_for_aapt1(folder)
            open(stamp, 'w').close()
        out.append(folder)
    return out

def explode(aar_dirs, dest):
    os.makedirs(dest, exist_ok=True)
    owner = {}
    for aar in aar_dirs:
        name = os.path.basename(aar)
        jars = [os.path.join(aar, 'classes.jar')]
        libs = os.path.join(aar, 'libs')
        if os.path.isdir(libs):
            jars += [os.path.join(libs, j) for j in sorted(os.listdir(libs)) if j.endswith('.jar')]
        for jar in jars:
            if not os.path.isfile(jar):
                continue
            with zipfile.ZipFile(jar) as z:
                for info in z.infolist():
                    n = info.filename
                    if info.is_dir() or n == 'META-INF/MANIFEST.MF':
                        continue
                    target = os.path.join(dest, n)
                    data = z.read(info)
                    if n.startswith('META-INF/services/') and n in owner and owner[n] != name:
                        with open(target, 'ab') as f:
                            f.write(b'\n' + data)
                        continue
                    if n.endswith('.kotlin_module') and n in owner and owner[n] != name:
                        target = os.path.join(dest, 'META-INF', name + '__' + os.path.basename(n))
                    elif n.endswith('.class') and n in owner and owner[n] != name:
                        print(f'android-res: warning: {n} in both {owner[n]} and {name}')
                    owner.setdefault(n, name)
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with open(target, 'wb') as f:
                        f.write(data)

def package_of(manifest):
    m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
    return m.group(1) if m else None

def r_fields(path):
    """{'drawable.box': '0x7f040362', ...} of an R.java"""
    fields, cls = {}, None
    for line in open(path, encoding='utf-8'):
        m = re.search(r'class (\w+)\s*\{', line)
        if m:
            cls = m.group(1)
        m = re.search(r'int (\w+)\s*=\s*(0x[0-9a-fA-F]+)', line)
        if m and cls:
            fields[cls + '.' + m.group(1)] = m.group(2).lower()
    return fields

def main():
    main_aars, test_aars = aars('main'), aars('test')
    if not main_aars:
        die('no AARs unpacked under target/aar/main')
    explode(main_aars, os.path.join(T, 'classes'))
    explode(test_aars, os.path.join(T, 'test-classes'))

    if not shutil.which('aapt'):
        die('aapt not found: apt-get install aapt android-framework-res')
    if not os.path.isfile(FRAMEWORK):
        die(FRAMEWORK + ' not found: apt-get install android-framework-res')
    shutil.rmtree(GEN, ignore_errors=True)
    os.makedirs(GEN)
    os.makedirs(OUT, exist_ok=True)
    res_dirs, packages = [APP_RES], []
    for aar in main_aars + test_aars:
        res = os.path.join(aar, 'res')
        if os.path.isdir(res) and os.listdir(res):
            res_dirs.append(res)
        man = os.path.join(aar, 'AndroidManifest.xml')
        pkg = package_of(man) if os.path.isfile(man) else None
        if pkg and pkg != APP_PKG and pkg not in packages:
            packages.append(pkg)
    apk = os.path.join(OUT, 'resources.ap_')
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-version-vectors',
           '-M', MANIFEST, '-I', FRAMEWORK, '-F', apk, '-J', GEN,
           '--extra-packages', ':'.join(packages)]
    if os.path.isdir(APP_ASSETS):
        cmd += ['-A', APP_ASSETS]
    for d in res_dirs:
        cmd += ['-S', d]
    r = subprocess.run(cmd, stdout=subprocess.PIPE, stderr=subprocess.STDOUT, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stdout)
        die('aapt failed')

    # The committed R.java is the app's R: check its ids, then drop aapt's copy
    app_r = os.path.join(GEN, *APP_PKG.split('.'), 'R.java')
    committed = os.path.join(ROOT, 'src/main/java', *APP_PKG.split('.'), 'R.java')
    got, want = r_fields(app_r), r_fields(committed)
    bad = [f'{k}: committed {v}, aapt {got.get(k)}' for k, v in want.items() if got.get(k) != v]
    if bad:
        die('resource ids differ from the committed R.java (fix res/values/public.xml):\n  ' + '\n  '.join(bad))
    os.remove(app_r)

    props = os.path.join(T, 'test-classes', 'com', 'android', 'tools', 'test_config.properties')
    os.makedirs(os.path.dirname(props), exist_ok=True)
    with open(props, 'w') as f:
        f.write(f'android_merged_manifest={MANIFEST}\n')
        f.write(f'android_resource_apk={apk}\n')
        f.write(f'android_custom_package={APP_PKG}\n')
    print(f'android-res: {len(main_aars)} main + {len(test_aars)} test AARs, '
          f'{len(res_dirs) - 1} library res dirs, R for {len(packages)} library packages')

main()
