#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml: for each resource that src/main/res defines and that a
given (decompiled) R class of the first commit names, a <public> entry with the id that class gives."""
import glob, os, re, xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
JAVA = os.path.join(ROOT, 'src/main/java')
RES = os.path.join(ROOT, 'src/main/res')
R_FILES = ['com/calnerix/beautymirror/R.java', 'com/calnerix/beautymirror/R$xml.java',
           'androidx/fragment/R$id.java', 'androidx/appcompat/resources/R$drawable.java',
           'com/lorberio/libbase/R$string.java']
TYPE_OF = {'R$xml': 'xml', 'R$id': 'id', 'R$drawable': 'drawable', 'R$string': 'string'}

given = {}
for rel in R_FILES:
    base = os.path.basename(rel)[:-5]
    kind = TYPE_OF.get(base)
    for line in open(os.path.join(JAVA, rel)):
        m = re.search(r'class (\w+)', line)
        if m and base == 'R' and m.group(1) != 'R':
            kind = m.group(1)
        m = re.search(r'\bint (\w+) = (0x7f[0-9a-fA-F]{6}|21\d{8});', line)
        m = m or re.search(r'^\s*(\w+) = (21\d{8});', line)
        if m and kind:
            given.setdefault((kind, m.group(1)), int(m.group(2), 0))

defined = set()
for d in os.listdir(RES):
    kind = d.split('-')[0]
    path = os.path.join(RES, d)
    if kind != 'values':
        for f in os.listdir(path):
            defined.add((kind, f.split('.')[0]))
        continue
    for f in glob.glob(os.path.join(path, '*.xml')):
        if f.endswith('public.xml'):
            continue
        for el in ET.parse(f).getroot().iter():
            name = el.get('name')
            if not name:
                continue
            tag = el.tag
            if tag == 'item':
                tag = el.get('type') or ''
            elif tag in ('string-array', 'integer-array'):
                tag = 'array'
            elif tag == 'declare-styleable':
                continue
            # aapt v1 needs attr to be the package's first type, so attrs keep the ids it gives.
            if tag == 'attr':
                continue
            defined.add((tag, name))

out = ['<?xml version="1.0" encoding="utf-8"?>', '<resources>']
for (kind, name) in sorted(defined & set(given), key=lambda k: given[k]):
    # aapt v1 needs attr as type 0x01: an attr pinned elsewhere, or another type (anim) pinned
    # there, stops it, so those stay unpinned.
    if (kind == 'attr') != ((given[(kind, name)] >> 16) & 0xff == 0x01):
        continue
    out.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, name, given[(kind, name)]))
out.append('</resources>')
open(os.path.join(RES, 'values/public.xml'), 'w').write('\n'.join(out) + '\n')
print('pinned', len(out) - 3)
