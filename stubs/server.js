// Server stand-in for local runs and tests, not the real backend: node http + socket.io, state in memory.
'use strict';
const http = require('http');
const { Server } = require('socket.io');
const st = require('./state');

const routes = [];
/** Registers a handler under one or more paths; ':name' segments capture. Paths under auth/ and stub/ need no token. */
function route(paths, fn, opts = {}) {
  for (const p of [].concat(paths)) {
    routes.push({ segs: p.split('/'), fn, pub: opts.pub || /^(auth|stub)\//.test(p), params: (p.match(/:/g) || []).length });
  }
  routes.sort((a, b) => a.params - b.params);
}
function match(path) {
  const segs = path.split('/');
  for (const r of routes) {
    if (r.segs.length !== segs.length) continue;
    const params = {};
    if (r.segs.every((s, i) => (s[0] === ':' ? ((params[s.slice(1)] = decodeURIComponent(segs[i])), true) : s === segs[i]))) return { r, params };
  }
  return null;
}

function parseMultipart(buf, ct) {
  const body = {}, files = [];
  const b = ct.match(/boundary=(?:"([^"]+)"|([^;]+))/i);
  if (!b) return { body, files };
  const sep = Buffer.from('--' + (b[1] || b[2]));
  let pos = buf.indexOf(sep);
  while (pos !== -1) {
    const next = buf.indexOf(sep, pos + sep.length);
    if (next === -1) break;
    const part = buf.subarray(pos + sep.length + 2, next - 2);
    const he = part.indexOf('\r\n\r\n');
    if (he > 0) {
      const head = part.subarray(0, he).toString(), content = part.subarray(he + 4);
      const name = (head.match(/name="([^"]*)"/) || [])[1], fileName = (head.match(/filename="([^"]*)"/) || [])[1];
      if (fileName !== undefined) files.push({ field: name, fileName, size: content.length, data: content, contentType: ((head.match(/content-type:\s*([^\r\n]+)/i) || [])[1] || '').trim() });
      else if (name) body[name] = content.toString();
    }
    pos = next;
  }
  return { body, files };
}
function parseBody(buf, ct = '') {
  if (!buf.length) return { body: {}, files: [] };
  if (/multipart\/form-data/i.test(ct)) return parseMultipart(buf, ct);
  const s = buf.toString('utf8');
  try {
    const j = JSON.parse(s);
    return { body: j && typeof j === 'object' && !Array.isArray(j) ? j : { value: j }, files: [] };
  } catch (e) {
    return { body: Object.fromEntries(new URLSearchParams(s)), files: [] };
  }
}

function send(res, code, obj) {
  const s = JSON.stringify(obj);
  res.writeHead(code, { 'Content-Type': 'application/json; charset=utf-8', 'Content-Length': Buffer.byteLength(s) });
  res.end(s);
}
/** Envelope {status,message,data}; an object in data is also copied to the top level (keys not already there), for models read flat. */
function envelope(out) {
  if (out.status === 1 && out.data && typeof out.data === 'object' && !Array.isArray(out.data)) {
    for (const k of Object.keys(out.data)) if (!(k in out)) out[k] = out.data[k];
  }
  return out;
}

async function handle(req, res) {
  const url = new URL(req.url, 'http://local');
  const path = url.pathname.replace(/^\/+|\/+$/g, '').replace(/^v\d+\//, '');
  const chunks = [];
  for await (const c of req) chunks.push(c);
  const { body, files } = parseBody(Buffer.concat(chunks), req.headers['content-type']);
  const file = req.method === 'GET' && st.uploads.get(path);
  if (file) {
    log(req.method, path, 'file');
    res.writeHead(200, { 'Content-Type': file.contentType, 'Content-Length': file.data.length });
    return res.end(file.data);
  }
  const m = match(path);
  if (!m) {
    log(req.method, path, 'UNKNOWN PATH');
    return send(res, 200, { status: 0, message: 'Unknown path: ' + path });
  }
  const auth = String(req.headers.authorization || '').replace(/^Bearer\s+/i, '').trim();
  const user = auth ? st.userOfToken(auth) : null;
  if (!m.r.pub && (!user || user.isBanned)) {
    log(req.method, path, 401);
    return send(res, 401, { status: 0, message: user ? st.BLOCKED : 'Session expired, please login again' });
  }
  const ctx = {
    method: req.method, path, params: m.params, query: Object.fromEntries(url.searchParams), body, files, user,
    input: Object.assign(Object.fromEntries(url.searchParams), body), deviceId: String(req.headers.deviceid || ''), token: auth, origin: `http://${req.headers.host}/`,
  };
  let out;
  try {
    out = envelope(await m.r.fn(ctx));
  } catch (e) {
    console.error(e);
    out = { status: 0, message: 'Server error: ' + e.message };
  }
  log(req.method, path + (url.search || ''), out.status, out.message);
  send(res, 200, out);
}
const quiet = process.env.QUIET === '1';
function log(...a) { if (!quiet) console.log(new Date().toISOString().slice(11, 19), ...a); }

// The promos' media files, served as uploads are.
const fs = require('fs'), types = { '.png': 'image/png', '.mp4': 'video/mp4' };
for (const f of fs.readdirSync(__dirname + '/media')) st.uploads.set('media/' + f, { contentType: types[f.slice(f.lastIndexOf('.'))], data: fs.readFileSync(__dirname + '/media/' + f) });
// The app link's file: a placeholder of 512 KB (no installable package), so the update sheet shows its download progress.
st.uploads.set('stub/app.apk', { contentType: 'application/vnd.android.package-archive', data: Buffer.alloc(512 * 1024) });

require('./routes/auth')(route, st);
require('./routes/games')(route, st);
require('./routes/account')(route, st);

const server = http.createServer((req, res) => handle(req, res).catch((e) => send(res, 500, { status: 0, message: e.message })));
st.io = new Server(server, { cors: { origin: '*' }, allowEIO3: true });
require('./socket')(st.io, st, log);

const port = parseInt(process.env.PORT, 10) || 3000;
server.listen(port, () => console.log(`Server stand-in (not the real backend) on http://localhost:${port}/`));
