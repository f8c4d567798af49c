#!/usr/bin/env python3
"""Unpacks Android libraries (.aar) for a plain Maven build.

usage: aars.py AAR_DIR CLASSES_OUT [RES_OUT]
Merges every classes.jar and libs/*.jar of the .aar files in AAR_DIR into CLASSES_OUT (Maven puts no
.aar on a class path), and, with RES_OUT, copies each library's res/ folder and manifest package
to RES_OUT/<aar name>/ for the resource step (build/res.py)."""
import os, re, shutil, sys, zipfile, io

aar_dir, classes_out = sys.argv[1], sys.argv[2]
res_out = sys.argv[3] if len(sys.argv) > 3 else None
SKIP = re.compile(r'^(META-INF/(MANIFEST\.MF|.*\.(SF|RSA|DSA))|module-info\.class)$')
os.makedirs(classes_out, exist_ok=True)
for name in sorted(os.listdir(aar_dir)):
    if not name.endswith('.aar'):
        continue
    with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
        for entry in aar.namelist():
            if entry == 'classes.jar' or (entry.startswith('libs/') and entry.endswith('.jar')
                                          and not entry.endswith(('lint.jar', 'inspector.jar'))):
                with zipfile.ZipFile(io.BytesIO(aar.read(entry))) as jar:
                    for member in jar.infolist():
                        if member.is_dir() or SKIP.match(member.filename):
                            continue
                        target = os.path.join(classes_out, member.filename)
                        os.makedirs(os.path.dirname(target), exist_ok=True)
                        with open(target, 'wb') as out:
                            out.write(jar.read(member))
        if res_out and any(e.startswith('res/') and not e.endswith('/') for e in aar.namelist()):
            lib = os.path.join(res_out, name[:-4])
            shutil.rmtree(lib, ignore_errors=True)
            for entry in aar.namelist():
                if entry.startswith('res/') and not entry.endswith('/'):
                    aar.extract(entry, lib)
            manifest = aar.read('AndroidManifest.xml').decode('utf-8')
            with open(os.path.join(lib, 'package'), 'w') as out:
                out.write(re.search(r'package="([^"]+)"', manifest).group(1))
