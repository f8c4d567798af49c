#!/usr/bin/env python3
"""Packages the app's resources with Debian's aapt (aapt1) for the build and for Robolectric.

usage: res.py BASEDIR OUT   (BASEDIR: the project's root; OUT: the app module's target folder)
- library res/ folders (left by build/aars.py in android-libs/target/aar-res) are copied to OUT/res/lib with the
  mends that aapt1 and the API 29 framework-res need: <macro> inlined, <id> tags as items, format= dropped from
  android: attrs, android:lStar as a plain attr, percentage dimens as items, -v30+ folders dropped (and ExoPlayer's
  view classes named as relocated);
- the app's src/main/res is copied to OUT/res/app with values/public.xml pinning every resource that the first
  commit's hand-written R.java files name (and that the resources define) to the id those files give it;
- aapt packages OUT/resources.ap_ and writes the manifest package's R class into OUT/generated-sources/r, beside
  R classes for the libraries and for the app packages that have no hand-written R."""
import glob, os, re, shutil, subprocess, sys
from typeswap import Swap

base, out = sys.argv[1], sys.argv[2]
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['com.belravel.nba.magic', 'com.selrodor.live']   # R classes the code imports, none in the tree
src_java = os.path.join(base, 'src/main/java')
lib_in = os.path.join(base, 'android-libs/target/aar-res')
lib_out, app_out = os.path.join(out, 'res/lib'), os.path.join(out, 'res/app')


def rpackage(p):
    return p.replace('com.google.android.exoplayer2', 'com.torsano.exoplayer2')  # relocated with its classes


def mend_library(src, dst):
    shutil.rmtree(dst, ignore_errors=True)
    for d in os.listdir(src):
        m = re.search(r'-v(\d+)(-|$)', d)
        if not (m and int(m.group(1)) >= 30):
            shutil.copytree(os.path.join(src, d), os.path.join(dst, d))
    files = glob.glob(os.path.join(dst, '*/*.xml'))
    macros = {}
    for f in files:
        for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
            macros[name] = value.strip()
    for f in files:
        text = open(f, encoding='utf-8').read()
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', text)
        for _ in range(3):
            new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], new)
        new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)
        new = re.sub(r'<attr name="android:lStar"\s*/>', '<attr format="float" name="android_lStar"/>', new)
        new = re.sub(r'<attr [^>]*name="android:[^>]*>',
                     lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), new)
        new = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
        new = rpackage(new)  # ExoPlayer's layouts name its views, which are relocated with its classes
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)


def defined_resources(dirs):
    """(type, name as R spells it) -> name as the resources spell it"""
    found = {}
    for d in dirs:
        for path in glob.glob(os.path.join(d, '*/*')):
            folder, name = os.path.basename(os.path.dirname(path)), os.path.basename(path)
            rtype = folder.split('-')[0]
            if rtype == 'values':
                text = open(path, encoding='utf-8').read()
                for tag, n in re.findall(r'<(\w+(?:-\w+)?)\s[^>]*?name="([^"]+)"', text):
                    if tag == 'item':
                        continue
                    t = {'string-array': 'array', 'integer-array': 'array', 'declare-styleable': None}.get(tag, tag)
                    if t:
                        found[(t, n.replace('.', '_'))] = n
                for attrs in re.findall(r'<item\s([^>]*)>', text):
                    t, n = re.search(r'type="([^"]+)"', attrs), re.search(r'name="([^"]+)"', attrs)
                    if t and n:
                        found[(t.group(1), n.group(1))] = n.group(1)
            else:
                found[(rtype, name.split('.')[0])] = name.split('.')[0]
                if rtype == 'layout' or rtype == 'menu':
                    for n in re.findall(r'@\+id/([\w.]+)', open(path, encoding='utf-8').read()):
                        found[('id', n)] = n
    return found


def hand_written_ids():
    ids = {}
    for f in glob.glob(os.path.join(src_java, '**/R.java'), recursive=True):
        rtype = None
        for line in open(f, encoding='utf-8'):
            m = re.search(r'class (\w+) \{', line)
            if m and m.group(1) != 'R':
                rtype = m.group(1)
            m = re.search(r'int (\w+) = (\d+);', line)
            if m and rtype and rtype != 'styleable':
                ids[(rtype, m.group(1))] = int(m.group(2))
    return ids


packages = []
os.makedirs(lib_out, exist_ok=True)
for lib in sorted(os.listdir(lib_in)):
    dst = os.path.join(lib_out, lib)
    if not os.path.isdir(dst) or os.path.getmtime(dst) < os.path.getmtime(os.path.join(lib_in, lib)):
        mend_library(os.path.join(lib_in, lib, 'res'), dst)
    packages.append(rpackage(open(os.path.join(lib_in, lib, 'package')).read().strip()))
lib_dirs = [os.path.join(lib_out, lib) for lib in sorted(os.listdir(lib_out))]

shutil.rmtree(app_out, ignore_errors=True)
shutil.copytree(os.path.join(base, 'src/main/res'), app_out)
defined = defined_resources([app_out] + lib_dirs)
# every @id/ that a layout names (aapt1 wants ids declared before a forward @id reference)
ids = set()
for path in glob.glob(os.path.join(app_out, '*/*.xml')) + glob.glob(os.path.join(lib_out, '*/*/*.xml')):
    ids.update(re.findall(r'@\+?id/([\w.]+)', open(path, encoding='utf-8').read()))
written = hand_written_ids()
pinned = {k: v for k, v in written.items() if k in defined or (k[0] == 'id' and k[1] in ids)}
attr_type = {(v >> 16) & 0xff for (t, _), v in written.items() if t == 'attr'}.pop()
swap = Swap(1, attr_type) if attr_type != 1 else None
os.makedirs(os.path.join(app_out, 'values'), exist_ok=True)
with open(os.path.join(app_out, 'values/public.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (t, n), v in sorted(pinned.items(), key=lambda kv: kv[1]):
        f.write(f'  <public type="{t}" name="{defined.get((t, n), n)}" id="0x{swap.res_id(v) if swap else v:08x}"/>\n')
    f.write('</resources>\n')
with open(os.path.join(app_out, 'values/zz_ids.xml'), 'w') as f:
    f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for n in sorted(ids | {n for t, n in pinned if t == 'id'}):
        f.write(f'  <item type="id" name="{n}"/>\n')
    f.write('</resources>\n')

gen = os.path.join(out, 'generated-sources/r')
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
cmd = ['aapt', 'package', '-f', '--auto-add-overlay', '-M', os.path.join(base, 'src/main/AndroidManifest.xml'),
       '-S', app_out] + sum((['-S', d] for d in lib_dirs), []) + \
      ['-I', FRAMEWORK, '-F', os.path.join(out, 'resources.ap_'), '-m', '-J', gen]
if subprocess.run(cmd).returncode:
    sys.exit('aapt failed')
if swap:
    swap.apk(os.path.join(out, 'resources.ap_'))
# One full R class, for the manifest's package; every other package's R has the same fields (aapt1 would write
# them all out in full), so it is written as subclasses of the full one, whose static fields it inherits.
main_package = re.search(r'package="([^"]+)"', open(os.path.join(base, 'src/main/AndroidManifest.xml')).read()).group(1)
main_r = os.path.join(gen, main_package.replace('.', '/'), 'R.java')
text = open(main_r).read()
text = swap.java(text) if swap else text
open(main_r, 'w').write(text.replace('public static final class', 'public static class'))
inner = re.findall(r'public static final class (\w+) \{', text)
for package in sorted(set(packages + APP_PACKAGES) - {main_package}):
    path = os.path.join(gen, package.replace('.', '/'), 'R.java')
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'w') as f:
        f.write(f'package {package};\n\npublic final class R {{\n')
        for name in inner:
            f.write(f'    public static final class {name} extends {main_package}.R.{name} {{}}\n')
        f.write('}\n')
