// Server stand-in for local runs and tests, not the real backend: in-memory state and shared helpers.
'use strict';
const crypto = require('crypto');
const data = require('./data.json');

let seq = 0;
const newId = () => Math.floor(Date.now() / 1000).toString(16).padStart(8, '0') + (++seq).toString(16).padStart(6, '0') + crypto.randomBytes(5).toString('hex');
const token = () => crypto.randomBytes(24).toString('hex');
const pad = (n) => String(n).padStart(2, '0');
const isoDay = (d) => `${d.getFullYear()}-${pad(d.getMonth() + 1)}-${pad(d.getDate())}`;
const dmy = (iso) => iso.split('-').reverse().join('/');
const minutesOf = (hhmm) => { const [h, m] = hhmm.split(':').map(Number); return h * 60 + m; };
const nowMinutes = (d = new Date()) => d.getHours() * 60 + d.getMinutes();
const ampm = (mins) => { mins = ((mins % 1440) + 1440) % 1440; const h = Math.floor(mins / 60); return `${pad(h % 12 || 12)}:${pad(mins % 60)} ${h >= 12 ? 'PM' : 'AM'}`; };
/** dd/MM/yyyy, dd-MM-yyyy or yyyy-MM-dd (time part ignored) to yyyy-MM-dd; null when unreadable. */
function parseDay(s) {
  if (!s) return null;
  let m = String(s).match(/^(\d{4})-(\d{1,2})-(\d{1,2})/);
  if (m) return `${m[1]}-${pad(+m[2])}-${pad(+m[3])}`;
  m = String(s).match(/^(\d{1,2})[/-](\d{1,2})[/-](\d{4})/);
  return m ? `${m[3]}-${pad(+m[2])}-${pad(+m[1])}` : null;
}
const ok = (d, message = 'Success') => ({ status: 1, message, data: d === undefined ? {} : d });
const fail = (message) => ({ status: 0, message });
const str = (v) => (v === undefined || v === null ? '' : String(v).trim());
const toList = (v) => (Array.isArray(v) ? v : v === undefined || v === null || v === '' ? [] : String(v).split(',')).map(str).filter(Boolean);
function paginate(list, page, limit) {
  limit = Math.max(1, parseInt(limit, 10) || 10);
  const totalDocs = list.length, totalPages = Math.max(1, Math.ceil(totalDocs / limit));
  page = Math.max(1, parseInt(page, 10) || 1);
  return { docs: list.slice((page - 1) * limit, page * limit), totalDocs, limit, page, totalPages, pagingCounter: (page - 1) * limit + 1,
    hasPrevPage: page > 1, hasNextPage: page < totalPages, prevPage: page > 1 ? page - 1 : null, nextPage: page < totalPages ? page + 1 : null };
}

const st = {
  data, newId, token, pad, isoDay, dmy, minutesOf, nowMinutes, ampm, parseDay, ok, fail, str, toList, paginate,
  users: new Map(), // id -> user
  byPhone: new Map(), // phoneNumber -> user
  tokens: new Map(), // token -> { userId, kind, exp }
  otps: new Map(), // phoneNumber -> { otp, exp, tries }
  results: JSON.parse(JSON.stringify(data.results || {})), // providerId -> { yyyy-MM-dd: "138-24-590" }
  bids: [], passbook: [], funds: [], ideas: [], paymentReports: [], tickets: [], messages: [],
  notifRead: new Map(), // userId -> Set of read notification ids
  uploads: new Map(), // document path -> { contentType, data } of an uploaded file
  io: null,
};

st.emitAll = (event, payload) => { if (st.io) st.io.emit(event, payload); };
st.emitUser = (userId, event, payload) => { if (st.io) st.io.to('user:' + userId).emit(event, payload); };

st.addUser = function (u) {
  const user = Object.assign({
    id: newId(), countryCode: '+91', phoneNumber: '', mPin: '', deviceId: '', deviceName: '', isRegistered: 0,
    accountBalance: data.newUserBalance || 0, firstName: '', lastName: '', email: '', pinCode: '', stateId: '', cityId: '',
    languagesKnown: [], languageCode: 'en', profilePic: '', profilePicId: null, documentIds: [], kycInfoStatus: null,
    notificationSettings: { main: true, game: true, starline: true, jackpot: true }, isBiometricFingerprintEnabled: false,
    bankAccounts: [], upiIds: [], isBanned: false, createdAt: new Date().toISOString(), otpVerifiedAt: 0, fcmToken: '',
  }, u);
  if (u.mPin) user.isRegistered = 1;
  st.users.set(user.id, user);
  st.byPhone.set(user.phoneNumber, user);
  return user;
};
(data.users || []).forEach((u) => st.addUser(JSON.parse(JSON.stringify(u))));

const findIn = (list, id) => list.find((x) => x._id === id);
st.stateOf = (id) => { const s = findIn(data.states, id); return s ? { _id: s._id, id: s._id, name: s.name } : null; };
st.cityOf = (id) => {
  for (const s of data.states) for (const [cid, name, pin] of s.cities) if (cid === id) return { _id: cid, id: cid, name, stateId: s._id, pinPrefix: pin };
  return null;
};
st.languageOf = (id) => { const l = data.languages.find((x) => x._id === id || x.code === id); return l ? { ...l, id: l._id } : null; };

/** The user as the app's UserInfo model reads it (no mPIN). */
st.userView = function (u) {
  const name = `${u.firstName} ${u.lastName}`.trim();
  return {
    _id: u.id, id: u.id, uniqueUserId: 'U' + u.id.slice(-6).toUpperCase(), chatPanelUserId: u.id,
    phoneNumber: u.phoneNumber, countryCode: u.countryCode, role: 'user', isRegistered: u.isRegistered, accountBalance: u.accountBalance, isBanned: u.isBanned,
    deviceData: u.deviceId ? [{ deviceId: u.deviceId, deviceName: u.deviceName }] : [],
    userName: name || u.phoneNumber, firstName: u.firstName, lastName: u.lastName, email: u.email, pinCode: u.pinCode,
    stateId: st.stateOf(u.stateId), cityId: st.cityOf(u.cityId),
    languagesKnown: u.languagesKnown.map(st.languageOf).filter(Boolean), languageCode: u.languageCode,
    profilePic: u.profilePic, profilePicId: u.profilePicId, documentIds: u.documentIds, kycInfoStatus: u.kycInfoStatus,
    isKycEnabled: true, isSpecialUserPermission: !!u.isSpecialUserPermission, isAllBankShow: true,
    bankAccounts: u.bankAccounts, upiIds: u.upiIds,
    notificationSettings: u.notificationSettings, isBiometricFingerprintEnabled: u.isBiometricFingerprintEnabled,
    lastLoggedInTime: u.lastLoggedInTime || null, createdAt: u.createdAt, updatedAt: new Date().toISOString(),
  };
};

function tokenPair(userId, kind) {
  const days = { access: 1, refresh: 30 };
  const out = {};
  for (const k of ['access', 'refresh']) {
    const t = token(), exp = Date.now() + days[k] * 86400000;
    st.tokens.set(t, { userId, kind: kind + ':' + k, exp });
    out[k] = { token: t, expires: new Date(exp).toISOString() };
  }
  return out;
}
/** The UserLoginModel shape: user, tokens, chatPanelTokens, featureFlags. */
st.login = function (u, message) {
  u.lastLoggedInTime = new Date().toISOString();
  return ok({ user: st.userView(u), tokens: tokenPair(u.id, 'app'), chatPanelTokens: tokenPair(u.id, 'chat'),
    featureFlags: { ...data.featureFlags } }, message);
};
/** The answer to a banned user: mPIN login refuses with it, and every call of the user's session gets it as a 401. */
st.BLOCKED = 'Your account is blocked. Please contact support.';
st.userOfToken = (t) => { const e = st.tokens.get(t); return e && e.exp > Date.now() ? st.users.get(e.userId) : null; };

/** Moves the balance by delta (negative for debits) and writes a passbook line; never used to credit payments. */
st.move = function (u, delta, description, transactionFor, extra = {}) {
  const before = u.accountBalance;
  u.accountBalance = Math.round((before + delta) * 100) / 100;
  const at = new Date().toISOString();
  st.passbook.unshift(Object.assign({ id: newId(), userId: u.id, description, beforeAmount: before, afterAmount: u.accountBalance,
    amount: Math.abs(delta), transactionType: delta < 0 ? 'DEBIT' : 'CREDIT', transactionStatus: 'success', transactionFor,
    createdBy: 'system', createdAt: at, updatedAt: at }, extra));
  st.emitUser(u.id, 'wallet_update', { userId: u.id, accountBalance: u.accountBalance });
};

module.exports = st;
