#!/usr/bin/env python3
"""Android build step, run by Maven in generate-sources (see pom.xml).

- Unpacks each AAR that maven-dependency-plugin copied to target/aars: the classes (and Kotlin
  module files) of its classes.jar and libs/*.jar go into target/classes, where kotlinc, javac
  and the tests see them.
- Compiles each AAR's res/ and the app's src/main/res with Debian's aapt2 and links them against
  framework-res.apk into target/app.ap_ and R.java for the app and every library package.
  This aapt2 (Android 10) is older than the AARs, so their resources are adjusted first:
  folders qualified -v30 and above are left out, <macro> values are put in place, a
  declare-styleable that two libraries declare becomes one with the union of its attrs, and
  android:lStar (API 31) becomes the local attr android_lStar. Classes built on the old support
  library get their references pointed at the AndroidX classes.
- Writes Robolectric's com/android/tools/test_config.properties into target/test-classes.
"""
import hashlib
import glob
import os
import re
import shutil
import subprocess
import sys
import xml.etree.ElementTree as ET
import zipfile

AAPT2 = '/usr/lib/android-sdk/build-tools/debian/aapt2'
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
MACRO = re.compile(r'@macro/([A-Za-z0-9_.]+)')

root = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
target = os.path.join(root, 'target')
build = os.path.abspath(os.environ.get('PREP_BUILD_DIR', target))
aar_dir = os.path.join(target, 'aars')
lib_dir = os.path.join(target, 'aar-res')
manifest = os.path.join(root, 'src', 'main', 'AndroidManifest.xml')


# Old support-library names (SmartRefreshLayout 2.1.0 is built on them) and their AndroidX classes.
SUPPORT = [
    (b'android/support/annotation/', b'androidx/annotation/'),
    (b'android/support/design/widget/AppBarLayout', b'com/google/android/material/appbar/AppBarLayout'),
    (b'android/support/design/widget/CoordinatorLayout', b'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    (b'android/support/v4/content/ContextCompat', b'androidx/core/content/ContextCompat'),
    (b'android/support/v4/view/ViewPager', b'androidx/viewpager/widget/ViewPager'),
    (b'android/support/v4/view/animation/', b'androidx/interpolator/view/animation/'),
    (b'android/support/v4/view/', b'androidx/core/view/'),
    (b'android/support/v4/widget/NestedScrollView', b'androidx/core/widget/NestedScrollView'),
    (b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
]


def jetify(data):
    """Points a class file's references to the old support library at the AndroidX classes (the
    names live in the constant pool's UTF-8 entries; everything after the pool is copied as is)."""
    if b'android/support/' not in data:
        return data
    out = bytearray(data[:10])
    count = int.from_bytes(data[8:10], 'big')
    pos, index = 10, 1
    while index < count:
        tag = data[pos]
        if tag == 1:
            length = int.from_bytes(data[pos + 1:pos + 3], 'big')
            text = data[pos + 3:pos + 3 + length]
            for old, new in SUPPORT:
                text = text.replace(old, new)
            out += bytes([1]) + len(text).to_bytes(2, 'big') + text
            pos += 3 + length
        else:
            size = {3: 5, 4: 5, 5: 9, 6: 9, 7: 3, 8: 3, 9: 5, 10: 5, 11: 5, 12: 5, 15: 4, 16: 3,
                    17: 5, 18: 5, 19: 3, 20: 3}[tag]
            out += data[pos:pos + size]
            pos += size
        index += 2 if tag in (5, 6) else 1
    return bytes(out + data[pos:])


def frameless(data):
    """A Java 7 class file without stack map frames (the WeChat SDK's) fails the JVM's verifier;
    as a Java 6 class file the verifier works the frames out itself."""
    if data[6:8] == b'\x00\x33' and b'StackMapTable' not in data:
        return data[:6] + b'\x00\x32' + data[8:]
    return data


def run(*cmd):
    result = subprocess.run(cmd, capture_output=True, text=True)
    if result.returncode != 0:
        sys.exit('%s failed:\n%s%s' % (cmd[0], result.stdout, result.stderr))


def too_new(folder):
    match = re.search(r'-v(\d+)$', folder)
    return match is not None and int(match.group(1)) >= 30


def unpack(aars):
    """Classes into target/classes; res/ and the package name of each AAR into target/aar-res."""
    classes = os.path.join(target, 'classes')
    os.makedirs(classes, exist_ok=True)
    libs = []
    for aar in aars:
        name = os.path.basename(aar)[:-4]
        out = os.path.join(lib_dir, name)
        with zipfile.ZipFile(aar) as z:
            names = z.namelist()
            for entry in names:
                if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')):
                    with z.open(entry) as jar, zipfile.ZipFile(jar) as inner:
                        for member in inner.namelist():
                            if member.endswith('.class'):
                                path = os.path.join(classes, member)
                                os.makedirs(os.path.dirname(path), exist_ok=True)
                                with open(path, 'wb') as f:
                                    f.write(frameless(jetify(inner.read(member))))
                            elif member.endswith('.kotlin_module'):
                                inner.extract(member, classes)
            package = re.search(rb'package="([^"]+)"', z.read('AndroidManifest.xml')).group(1).decode()
            res = [e for e in names if e.startswith('res/') and not e.endswith('/')
                   and not too_new(e.split('/')[1])]
            has_r = 'R.txt' in names and z.read('R.txt').strip() != b''
            for entry in res:
                z.extract(entry, out)
        libs.append((name, package, res, has_r))
    return libs


def values_files(libs):
    for name, _, res, _ in libs:
        for entry in res:
            if entry.split('/')[1].startswith('values') and entry.endswith('.xml'):
                yield os.path.join(lib_dir, name, entry)


def adjust(libs):
    """Makes the AARs' values acceptable to this aapt2 (see the module comment)."""
    macros = {}
    trees = {}
    for path in values_files(libs):
        tree = ET.parse(path)
        trees[path] = tree
        for macro in tree.getroot().findall('macro'):
            macros[macro.get('name')] = macro.text or ''
    styleables = {}
    for path, tree in trees.items():
        top = tree.getroot()
        for macro in top.findall('macro'):
            top.remove(macro)
        for style in top.findall('style'):
            for item in style.findall('item'):
                if item.get('name') == 'android:lStar':
                    style.remove(item)
        for styleable in top.findall('declare-styleable'):
            for attr in styleable.findall('attr'):
                if attr.get('name') == 'android:lStar':
                    attr.set('name', 'android_lStar')
                    attr.set('format', 'float')
            first = styleables.get(styleable.get('name'))
            if first is None:
                styleables[styleable.get('name')] = styleable
                continue
            known = {a.get('name') for a in first.findall('attr')}
            for attr in styleable.findall('attr'):
                if attr.get('name') not in known:
                    first.append(attr)
            top.remove(styleable)
    for path, tree in trees.items():
        tree.write(path, encoding='utf-8', xml_declaration=True)
    def value(match):
        text = macros[match.group(1)]
        return MACRO.sub(value, text)
    for name, _, res, _ in libs:
        for entry in res:
            if entry.endswith('.xml'):
                path = os.path.join(lib_dir, name, entry)
                text = open(path, encoding='utf-8').read()
                fixed = re.sub(r'\s+android:lStar="[^"]*"', '', MACRO.sub(value, text))
                if fixed != text:
                    open(path, 'w', encoding='utf-8').write(fixed)


def main():
    aars = sorted(glob.glob(os.path.join(aar_dir, '*.aar')))
    stamp = os.path.join(lib_dir, 'stamp')
    listing = '\n'.join([os.path.basename(a) for a in aars] + [hashlib.sha1(open(__file__, 'rb').read()).hexdigest()])
    if not os.path.exists(stamp) or open(stamp).read() != listing:
        shutil.rmtree(lib_dir, ignore_errors=True)
        libs = unpack(aars)
        adjust(libs)
        with open(os.path.join(lib_dir, 'packages'), 'w') as f:
            for name, package, res, has_r in libs:
                f.write('%s %s %d %d\n' % (name, package, bool(res), has_r))
        for name, _, res, _ in libs:
            if res:
                run(AAPT2, 'compile', '--dir', os.path.join(lib_dir, name, 'res'),
                    '-o', os.path.join(lib_dir, name + '.zip'))
        open(stamp, 'w').write(listing)
    libs = [line.split() for line in open(os.path.join(lib_dir, 'packages'))]

    os.makedirs(build, exist_ok=True)
    app_res = os.path.join(build, 'app-res.zip')
    run(AAPT2, 'compile', '--dir', os.path.join(root, 'src', 'main', 'res'), '-o', app_res)
    overlays = []
    for name, _, has_res, _ in libs:
        if has_res == '1':
            overlays += ['-R', os.path.join(lib_dir, name + '.zip')]
    packages = sorted({package for _, package, _, has_r in libs if has_r == '1'})
    r_dir = os.path.join(build, 'generated-sources', 'r')
    shutil.rmtree(r_dir, ignore_errors=True)
    apk = os.path.join(build, 'app.ap_')
    assets = os.path.join(root, 'src', 'main', 'assets')
    if os.path.isdir(assets):
        overlays += ['-A', assets]
    run(AAPT2, 'link', '-I', FRAMEWORK, '--manifest', manifest, '--auto-add-overlay', '--warn-manifest-validation',
        *overlays, '-R', app_res, '--java', r_dir, '--extra-packages', ':'.join(packages),
        '-o', apk)

    config = os.path.join(build, 'test-classes', 'com', 'android', 'tools')
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, 'test_config.properties'), 'w') as f:
        f.write('android_resource_apk=%s\nandroid_merged_manifest=%s\n'
                'android_custom_package=com.lanratra.xinshengjingoa\n' % (apk, manifest))


main()
