#!/usr/bin/env python3
"""Writes src/main/assets from the readable sources beside this script.

  layouts.txt  -> UIDesign/**.ui, Animation/ImageMoudle/**.imd, Animation/Animation/**.anm,
                  ResourceList.txt
  pictures.txt -> the placeholder PNGs
  strings.txt  -> Globalization/<Language>/language.txt
  libGDX's lsans-15 font (gdx jar in ~/.m2) -> Globalization/<Language>/myfont.fnt/.png
  silence      -> the sounds (.wav here; .ogg and .mp3 through oggenc and lame when installed)

The .ui/.imd/.anm files are Preferences2 tables (app.prefs.Preferences2.load): eleven
little-endian int32 counts (int, float, double, string, boolean, byte array, byte, four unused),
then the records in that type order; a key is a length byte and UTF-8; strings and byte arrays
carry a width tag (0 byte, 1 short, 2 int) before their length.
Run: python3 tools/assets/build.py   (from anywhere; rerunning gives the same files)
"""
import glob, os, shlex, shutil, struct, subprocess, tempfile, wave, zipfile, zlib

HERE = os.path.dirname(os.path.abspath(__file__))
OUT = os.path.join(HERE, '..', '..', 'src', 'main', 'assets')
LANGS = ['English', 'Chinese', 'Korean', 'Japanese']
WIDGET_TYPES = {'button': 1, 'image': 2, 'label': 3, 'progress': 5, 'check': 7, 'radio': 8,
                'number': 13, 'line': 14}


class Table:
    """One Preferences2 table; keys keep their type."""
    ORDER = ['int', 'float', 'double', 'string', 'bool', 'bytes', 'byte']

    def __init__(self):
        self.items = {}

    def put(self, kind, key, value):
        self.items[(kind, key)] = value
        return self

    def encode(self):
        def text(b):
            return struct.pack('<b', len(b)) + b
        def tagged(b):
            if len(b) < 128:
                return b'\0' + struct.pack('<b', len(b)) + b
            if len(b) < 32768:
                return b'\1' + struct.pack('<h', len(b)) + b
            return b'\2' + struct.pack('<i', len(b)) + b
        counts, body = [], b''
        for kind in self.ORDER:
            rows = [(k, v) for (t, k), v in self.items.items() if t == kind]
            counts.append(len(rows))
            for key, v in rows:
                body += text(key.encode('utf-8'))
                body += {'int': lambda: struct.pack('<i', v),
                         'float': lambda: struct.pack('<f', v),
                         'double': lambda: struct.pack('<d', v),
                         'string': lambda: tagged(v.encode('utf-8')),
                         'bool': lambda: b'\1' if v else b'\0',
                         'bytes': lambda: tagged(v),
                         'byte': lambda: struct.pack('<b', v)}[kind]()
        return struct.pack('<11i', *(counts + [0, 0, 0, 0])) + body


def widget(table, kind, name, a, n):
    """The keys Widget.loadProperties and the widget's own loader read, suffix n."""
    s, i, f, d, t, b = str(n), 'int', 'float', 'double', 'string', 'bool'
    drawn = kind in ('button', 'check', 'radio')  # UiComponent draws only with comBorder set
    if kind in ('check', 'radio'):
        a = dict({'fill': '255,40,50,80'}, **a)
    x, y = int(a.get('x', 0)), int(a.get('y', 0))
    if kind == 'line':  # ColorBox edge: PhysicsWorld joins (x, y) to (getEndX, getEndY) = (x + w, y + h)
        w, h = int(a['x2']) - x, int(a['y2']) - y
    else:
        w, h = int(a.get('w', 0)), int(a.get('h', 0))
    if kind in WIDGET_TYPES:
        table.put(i, 'comType' + s, WIDGET_TYPES[kind])
    for key, v in (('comX', x), ('comY', y), ('comWidth', w), ('comHeight', h)):
        table.put(i, key + s, v)
    table.put(t, 'comName' + s, name).put(b, 'comBorder' + s, drawn)
    table.put(b, 'comEnable' + s, True).put(b, 'comVisible' + s, True)
    table.put(t, 'comBorderColor' + s, a.get('outline', '255,255,255,255'))
    table.put(t, 'comBkColor' + s, a.get('fill', '0,0,0,0'))
    table.put(b, 'comShowBkColor' + s, 'fill' in a).put(t, 'comParentUI' + s, '')
    if 'weight' in a:
        table.put(i, 'comUGroup' + s, int(a['weight']))
    if kind in ('image', 'label', 'number', 'progress', 'line'):
        table.put(b, 'comIgnEvt' + s, True)
    if kind in ('button', 'check', 'radio', 'label'):
        table.put(t, 'comTxt' + s, a.get('text', ''))
        table.put(b, 'comTxtGlobal' + s, 'key' in a).put(t, 'comTxtGlobalStr' + s, a.get('key', ''))
        table.put(d, 'comFontSize' + s, float(a.get('font', 30)))
    if kind in ('button', 'check', 'radio'):
        table.put(t, 'comBk' + s, a.get('bk', '')).put(i, 'comBkX' + s, 3).put(i, 'comBkY' + s, 1)
        table.put(i, 'comTxtImgX' + s, 1).put(i, 'comTxtImgY' + s, 1)
        if 'iconlayout' in a:  # where a text image (an icon set later) goes: a Widget.ALIGN_* number
            table.put(i, 'comTxtImgLayout' + s, int(a['iconlayout']))
            table.put(d, 'comTxtImgOx' + s, float(a.get('iconx', 0)))
        for key, v in (('comBkDownColor', '255,240,140,30'), ('comBkDisableColor', '255,120,120,120'),
                       ('comBorderDownColor', '255,255,230,0'),
                       ('comBorderDisableColor', '255,90,90,90'),
                       ('comTxtUpColor', '255,255,255,255'), ('comTxtDownColor', '255,20,20,20'),
                       ('comTxtDisableColor', '255,200,200,200')):
            table.put(t, key + s, v)
    if kind in ('check', 'radio'):  # status strip (frame 0 off, 1 on), drawn over the text: a band
        table.put(t, 'comSImgFN' + s, a['img']).put(i, 'comStatusCount' + s, 2)
        table.put(i, 'comSImgOX' + s, int(a.get('imgx', 0))).put(i, 'comSImgOY' + s, int(a.get('imgy', 0)))
        table.put(b, 'comLoopS' + s, kind == 'check').put(b, 'comClickCS' + s, True)
        if kind == 'radio':
            table.put(t, 'comRdTeam' + s, 'table')
    if kind == 'label':
        table.put(t, 'comFontColor' + s, '255,255,255,255')
    if kind == 'image':
        table.put(t, 'comBkFn' + s, a.get('img', ''))
    if kind == 'progress':
        table.put(t, 'comBarImg' + s, a['img']).put(d, 'comMax' + s, 100.0)
    if kind == 'number':
        table.put(t, 'comNImgFn' + s, a['img']).put(f, 'comNumScl' + s, 1.0)
    if kind == 'line':
        table.put(t, 'comlColor' + s, a.get('color', '255,255,255,255'))


def window(path, a, rows):
    table = Table()
    # the window's own properties use the suffix 999
    widget(table, 'window', path.split('/')[-1], dict(a, w=480, h=800), 999)
    table.put('string', 'FrmBk', '').put('int', 'comCount', len(rows))
    for n, (kind, name, wa) in enumerate(rows):
        widget(table, kind, name, wa, n)
    return table


def module(picture, w, h):
    table = Table().put('int', 'cnt', 1).put('string', 'fn', picture)
    for key, v in (('x', 0), ('y', 0), ('width', w), ('height', h)):
        table.put('float', key + '0-0', float(v))
    return table.put('string', 'key0-0', '0')


def action_set(actions, modules):
    top = Table().put('int', 'actcount', len(actions))
    used = sorted({a['module'] for _, a in actions})
    top.put('int', 'anmelmimgfncount', len(used))
    for n, m in enumerate(used):
        top.put('string', 'anmelmimgfn_' + str(n), m)
    for n, (name, a) in enumerate(actions):
        s = str(n)
        act = Table().put('string', 'actname' + s, name)
        alphas = [int(v) for v in a['alphas'].split(',')]
        act.put('int', 'actframecount' + s, len(alphas))
        act.put('int', 'actelmimgfncount' + s, 1).put('string', 'actelmimgfn_%s_0' % s, a['module'])
        w, h = modules[a['module']]
        for fi, alpha in enumerate(alphas):
            # one element per frame, centred on the sprite's position, fading out
            el = Table().put('string', 'eimgfn0', a['module']).put('string', 'eimgkey0', '0')
            el.put('int', 'ea0', alpha).put('float', 'ex0', -w / 2.0).put('float', 'ey0', -h / 2.0)
            el.put('int', 'cldcount', 0)
            f = str(fi)
            act.put('int', 'fdealy' + f, int(a['delay'])).put('int', 'felmtcount' + f, 1)
            act.put('bytes', 'framedata' + f, el.encode())
            act.put('int', 'felmimgfncount_' + f, 1).put('string', 'felmimgfn_%s_0' % f, a['module'])
        top.put('bytes', 'actdata' + s, act.encode())
    return top


# ---- pictures -----------------------------------------------------------------------------
SEGMENTS = {0: 'abcdef', 1: 'bc', 2: 'abged', 3: 'abgcd', 4: 'fgbc', 5: 'afgcd', 6: 'afgedc',
            7: 'abc', 8: 'abcdefg', 9: 'abcdfg'}


def inside(shape, px, py, w, h, frame):
    cx, cy = (px + 0.5) / w, (py + 0.5) / h
    if shape == 'rect':
        return True
    if shape == 'circle':
        return (cx - .5) ** 2 + (cy - .5) ** 2 <= .25
    if shape == 'diamond':
        return abs(cx - .5) + abs(cy - .5) <= .5
    if shape == 'triangle':
        return abs(cx - .5) <= cy / 2
    if shape == 'digits':  # seven segments in a 32x48 cell
        t, x0, x1, y0, y1, y2 = 4, 6, 26, 4, 24, 44
        seg = {'a': (x0, y0 - t / 2, x1, y0 + t / 2), 'g': (x0, y1 - t / 2, x1, y1 + t / 2),
               'd': (x0, y2 - t / 2, x1, y2 + t / 2), 'f': (x0 - t / 2, y0, x0 + t / 2, y1),
               'b': (x1 - t / 2, y0, x1 + t / 2, y1), 'e': (x0 - t / 2, y1, x0 + t / 2, y2),
               'c': (x1 - t / 2, y1, x1 + t / 2, y2)}
        qx, qy = px * 32.0 / w, py * 48.0 / h
        return any(l <= qx < r and tp <= qy < bt for l, tp, r, bt in
                   (seg[c] for c in SEGMENTS[frame]))
    raise ValueError(shape)


def png(path, w, h, shape, colours):
    frames = 10 if shape == 'digits' else len(colours)
    rgba = [bytes(int(c[k:k + 2], 16) for k in (1, 3, 5)) + bytes([int(c[7:9], 16) if len(c) > 7 else 255])
            for c in colours]
    rows = []
    for py in range(h):
        row = bytearray(b'\0')
        for fr in range(frames):
            col = rgba[min(fr, len(rgba) - 1)]
            for px in range(w):
                row += col if inside(shape, px, py, w, h, fr) else b'\0\0\0\0'
        rows.append(bytes(row))
    def chunk(tag, data):
        return struct.pack('>I', len(data)) + tag + data + struct.pack('>I', zlib.crc32(tag + data))
    data = (b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w * frames, h, 8, 6, 0, 0, 0))
            + chunk(b'IDAT', zlib.compress(b''.join(rows), 9)) + chunk(b'IEND', b''))
    write(path, data)


# ---- files ----------------------------------------------------------------------------------
def write(rel, data):
    path = os.path.join(OUT, rel)
    os.makedirs(os.path.dirname(path), exist_ok=True)
    with open(path, 'wb') as f:
        f.write(data if isinstance(data, bytes) else data.encode('utf-8'))


def lines(name):
    for line in open(os.path.join(HERE, name), encoding='utf-8'):
        if line.strip() and not line.lstrip().startswith('#'):
            yield line


def parse_layouts():
    windows, modules, actions = [], {}, {}
    for line in lines('layouts.txt'):
        words = shlex.split(line)
        attrs = dict(w.split('=', 1) for w in words if '=' in w)
        plain = [w for w in words if '=' not in w]
        if plain[0] == 'window':
            windows.append((plain[1], attrs, []))
        elif plain[0] == 'module':
            w, h = plain[3].split('x')
            modules[plain[1]] = (plain[2], int(w), int(h))
        elif plain[0] == 'action':
            actions.setdefault(plain[1], []).append((plain[2], attrs))
        else:
            windows[-1][2].append((plain[0], plain[1], attrs))
    return windows, modules, actions


def font():
    jars = glob.glob(os.path.expanduser('~/.m2/repository/com/badlogicgames/gdx/gdx/1.11.0/gdx-1.11.0.jar'))
    if not jars:
        print('gdx-1.11.0.jar not in ~/.m2: fonts kept as they are')
        return
    with zipfile.ZipFile(jars[0]) as jar:
        fnt = jar.read('com/badlogic/gdx/utils/lsans-15.fnt').decode('utf-8')
        page = jar.read('com/badlogic/gdx/utils/lsans-15.png')
    fnt = fnt.replace('file="lsans-15.png"', 'file="myfont.png"')
    for lang in LANGS:
        write('Globalization/%s/myfont.fnt' % lang, fnt)
        write('Globalization/%s/myfont.png' % lang, page)


def sounds():
    tmp = tempfile.mkdtemp()
    silent = os.path.join(tmp, 'silent.wav')
    with wave.open(silent, 'wb') as w:  # 0.2 s of mono 8 kHz silence
        w.setnchannels(1), w.setsampwidth(2), w.setframerate(8000)
        w.writeframes(b'\0\0' * 1600)
    write('Sound/AirHockey/collide0.wav', open(silent, 'rb').read())
    for name in ('goal', 'menu', 'start', 'game', 'win', 'lose'):
        ext = 'ogg' if name in ('goal', 'menu') else 'mp3'
        tool = ['oggenc', '-Q', '-q', '0', '-s', '1', '-o'] if ext == 'ogg' else ['lame', '--quiet', '-b', '8']
        if not shutil.which(tool[0]):
            print('%s not installed: Sound/ZenreLin/%s.%s kept as it is' % (tool[0], name, ext))
            continue
        out = os.path.join(tmp, name + '.' + ext)
        subprocess.run(tool + [out, silent] if ext == 'ogg' else tool + [silent, out], check=True)
        write('Sound/ZenreLin/%s.%s' % (name, ext), open(out, 'rb').read())
    shutil.rmtree(tmp)


def main():
    windows, modules, actions = parse_layouts()
    for path, attrs, rows in windows:
        write('UIDesign/%s.ui' % path, window(path, attrs, rows).encode())
    for path, (picture, w, h) in modules.items():
        write('Animation/ImageMoudle/%s.imd' % path, module(picture, w, h).encode())
    for path, acts in actions.items():
        sizes = {m: (w, h) for m, (_, w, h) in modules.items()}
        write('Animation/Animation/%s.anm' % path, action_set(acts, sizes).encode())
    pictures = []
    for line in lines('pictures.txt'):
        path, size, shape, *colours = line.split()
        w, h = size.split('x')
        png(path, int(w), int(h), shape, colours)
        if path.startswith('Picture/'):
            pictures.append(path)
    # ResourceList.txt (ScriptVariables): entries split by *VAR*, fields by *VARP*:
    # name, value, type, description (and, for STR, an enum list)
    entries = [('tp', 1001, w[0]) for w in windows] + [('tp', 1000, p) for p in pictures]
    entries.append(('tp', 1000, '<GlobalPath>:title.png'))
    out = ['count*VARP*%d*VARP*INT*VARP*entries' % len(entries)]
    for n, (_, kind, fn) in enumerate(entries):
        out.append('tp%d*VARP*%d*VARP*INT*VARP*%s' % (n, kind, 'window' if kind == 1001 else 'picture'))
        out.append('fn%d*VARP*%s*VARP*STR*VARP*file*VARP*' % (n, fn))
        out.append('rl%d*VARP*0*VARP*BOOL*VARP*reload' % n)
    write('ResourceList.txt', '\n*VAR*'.join(out) + '\n')
    # language.txt (Strings): KEY<#ValueSplit#>text joined by <#LineSplit#>, on one line
    table = [[c.strip() for c in line.split('|')] for line in lines('strings.txt')]
    for col, lang in enumerate(LANGS, 1):
        write('Globalization/%s/language.txt' % lang,
              '<#LineSplit#>'.join(r[0] + '<#ValueSplit#>' + r[col] for r in table))
    font()
    sounds()


if __name__ == '__main__':
    main()
