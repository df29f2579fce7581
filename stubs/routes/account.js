// Server stand-in for local runs and tests, not the real backend: funds (always unpaid), bank, UPI, KYC, profile, lists, CMS, notices.
'use strict';
module.exports = function (route, st) {
  const { ok, fail, str, data, paginate, toList } = st, F = data.funds;
  const now = () => new Date().toISOString(), today = () => now().slice(0, 10);
  const mine = (u, type) => st.funds.filter((x) => x.userId === u.id && (!type || x.type === type));
  const pageOf = (c, list, msg = 'List') => { const all = str(c.input.isPagination) === 'false'; return ok(paginate(list, all ? 1 : c.input.page, all ? list.length || 1 : c.input.limit || 20), msg); };
  const allOf = (list, msg) => pageOf({ input: { isPagination: 'false' } }, list, msg);
  const bonusOf = () => ({ ...F.welcomeBonus, isClaimed: false });
  const parseJson = (v, d) => { if (typeof v !== 'string' || !/^[[{]/.test(v)) return v; try { return JSON.parse(v); } catch (e) { return d; } };
  /** A fund request (deposit, welcome-bonus check or withdraw); it stays "pending" for ever, as no payment ever arrives here. */
  function fund(u, type, amount, extra = {}) {
    const orderId = 'ORD' + Date.now() + Math.floor(Math.random() * 1000);
    const f = { _id: st.newId(), orderId, userId: u.id, type, amount, status: 'pending', createdBy: u.id, createdAt: now(), updatedAt: now(), ...extra };
    st.funds.unshift(f);
    return Object.assign(f, { paymentUrl: type === 'withdraw' ? '' : `upi://pay?pa=${F.payeeVpa}&pn=Stand-in&am=${amount}&cu=INR&tr=${orderId}&tn=${type}` });
  }
  const report = (c, kind) => st.paymentReports.push({ userId: c.user.id, kind, report: c.input, at: now() });

  route('api/withdraw-terms-and-conditions', (c) => ok({
    termsAndConditions: F.termsAndConditions, withdrawTimings: F.withdrawTimings, minWithdraw: F.minWithdraw, maxWithdraw: F.maxWithdraw, minDeposit: F.minDeposit,
    maxDeposit: F.maxDeposit, chipAmounts: F.chipAmounts, message: '', welcomeBonus: bonusOf(c.user), todayWithdrawRequest: mine(c.user, 'withdraw').some((f) => f.createdAt.slice(0, 10) === today()),
  }, 'Withdraw terms'));
  route('api/add-fund', (c) => {
    const amount = Number(c.input.amount);
    if (!Number.isInteger(amount) || amount < F.minDeposit || amount > F.maxDeposit) return fail(`Deposit amount must be between ${F.minDeposit} and ${F.maxDeposit}`);
    const f = fund(c.user, 'deposit', amount, { paymentGatewayId: str(c.input.pgId || c.input.paymentGatewayId) });
    return ok({ orderId: f.orderId, amount, status: f.status, paymentUrl: f.paymentUrl, message: 'Complete the payment in your UPI app' }, 'Payment request created');
  });
  route('api/update-transaction-status', (c) => {
    report(c, 'deposit');
    const f = st.funds.find((x) => x.orderId === str(c.input.orderId) && x.userId === c.user.id);
    if (!f) return fail(str(c.input.orderId) ? 'Order not found' : 'orderId is required');
    Object.assign(f, { reportedStatus: str(c.input.status), updatedAt: now() });
    return ok({ orderId: f.orderId, amount: f.amount, status: f.status, reportedStatus: f.reportedStatus, accountBalance: c.user.accountBalance },
      'Payment not received yet; the request stays pending and no funds were added');
  });
  route('api/welcome-bonus/claim', (c) => {
    const f = fund(c.user, 'welcome-bonus', 1);
    return ok({ orderId: f.orderId, paymentUrl: f.paymentUrl, message: 'Pay Rs 1 to verify your UPI' }, 'Welcome bonus payment created');
  });
  route('api/welcome-bonus/payment-status', (c) => {
    report(c, 'welcome-bonus');
    return ok({ orderId: str(c.input.orderId), status: 'pending', ...bonusOf(c.user) }, 'Verifying payment; the bonus is granted once the payment is received');
  });
  route('api/withdraw-fund-request', (c) => {
    const u = c.user, amount = Number(c.input.amount), mid = str(c.input.paymentMediumId || c.input.bankAccountId || c.input.bankId || c.input.upiId);
    if (!Number.isInteger(amount) || amount < F.minWithdraw || amount > F.maxWithdraw) return fail(`Withdraw amount must be between ${F.minWithdraw} and ${F.maxWithdraw}`);
    if (amount > u.accountBalance) return fail('Insufficient balance');
    if (mine(u, 'withdraw').some((f) => f.createdAt.slice(0, 10) === today())) return fail('You have already submitted a withdrawal request for today');
    const pick = (list) => list.find((x) => x._id === mid || x.upiId === mid) || (!mid && list.find((x) => x.isDefault));
    const bank = pick(u.bankAccounts), upi = !bank && pick(u.upiIds);
    if (!bank && !upi) return fail(mid ? 'Payment method not found' : 'Please add a bank account first');
    const f = fund(u, 'withdraw', amount, { paymentMediumId: (bank || upi)._id, paymentMediumType: bank ? 'bank' : 'upi', bankAccount: bank || null, upiId: upi ? upi.upiId : '', raisedAt: now() });
    st.move(u, -amount, `Withdraw request: ${amount}`, 'fund', { createdBy: u.id, transactionStatus: 'pending', fundRequestId: { _id: f._id, status: 'pending' } });
    return ok({ ...f, accountBalance: u.accountBalance }, 'Withdraw request submitted');
  });
  const row = (f) => ({ ...f, transactionId: f.orderId, transactionStatus: f.status, transactionFor: f.type === 'withdraw' ? 'fund' : f.type, transactionType: f.type === 'withdraw' ? 'DEBIT' : 'CREDIT' });
  route('api/get-withdraw-history', (c) => pageOf(c, mine(c.user, 'withdraw').map(row)));
  route('api/get-deposit-history', (c) => pageOf(c, mine(c.user, 'deposit').map(row)));
  route('api/get-transactions', (c) => pageOf(c, mine(c.user).map(row)));
  route('api/get-passbook-history', (c) => pageOf(c, st.passbook.filter((x) => x.userId === c.user.id)));

  // Bank accounts and UPI ids.
  const IFSC = /^[A-Z]{4}0[A-Z0-9]{6}$/;
  const ifscInfo = (code) => { const b = IFSC.test(code) && data.ifscBanks[code.slice(0, 4)]; return b ? { IFSC: code, BANK: b, BRANCH: 'Main Branch', bankName: b, branchName: 'Main Branch' } : null; };
  route('api/get-ifsc-details', (c) => { const i = ifscInfo(str(c.input.ifsc).toUpperCase()); return i ? ok(i, 'IFSC found') : fail('Invalid IFSC code'); });
  route('api/add-bank-account', (c) => {
    const u = c.user, i = c.input, acc = str(i.accountNumber), ifsc = str(i.ifscCode).toUpperCase(), holder = str(i.accountHolderName), info = ifscInfo(ifsc) || {};
    if (!/^\d{9,18}$/.test(acc)) return fail('Account number must be 9 to 18 digits');
    if (i.confirmAccountNumber !== undefined && str(i.confirmAccountNumber) !== acc) return fail('Account numbers do not match');
    if (!IFSC.test(ifsc)) return fail('Invalid IFSC code');
    if (holder.length < 3) return fail('Please enter the account holder name');
    if (u.bankAccounts.some((b) => b.accountNumber === acc)) return fail('This bank account is already added');
    const b = { _id: st.newId(), bankName: str(i.bankName) || info.bankName || 'Bank', branchName: str(i.branchName) || info.branchName || '', accountNumber: acc, ifscCode: ifsc,
      accountHolderName: holder, bankState: str(i.bankState), bankCity: str(i.bankCity), isDefault: !u.bankAccounts.length, isBlocked: false, isVerified: false,
      verificationStatus: 'pending', createdAt: now(), order: u.bankAccounts.length + 1 };
    u.bankAccounts.push(b);
    return ok({ bankAccount: b, bankAccounts: u.bankAccounts, user: st.userView(u) }, 'Bank account added');
  });
  route('api/get-bank-details', (c) => ok(c.user.bankAccounts, 'Bank accounts'));
  const setDefault = (list, id, label) => {
    const it = list.find((x) => x._id === id || x.upiId === id);
    if (!it || it.isBlocked) return fail(label + (it ? ' is blocked' : ' not found'));
    list.forEach((x) => { x.isDefault = x === it; });
    return ok(it, label + ' set as default');
  };
  route('api/set-default-bank', (c) => setDefault(c.user.bankAccounts, str(c.input.bankId || c.input.bankAccountId || c.input._id || c.input.id), 'Bank account'));
  route('api/add-upi-id', (c) => {
    const u = c.user, id = str(c.input.upiId || c.input.value);
    if (!/^[\w.-]{2,}@[a-zA-Z]{2,}$/.test(id)) return fail('Please enter a valid upi id.');
    if (u.upiIds.some((x) => x.upiId.toLowerCase() === id.toLowerCase())) return fail('This UPI id is already added');
    u.upiIds.push({ _id: st.newId(), upiId: id, isDefault: !u.upiIds.length, createdAt: now(), order: u.upiIds.length + 1 });
    return ok({ user: st.userView(u), upiIds: u.upiIds }, 'UPI id added');
  });
  route('api/get-upi-ids', (c) => ok(c.user.upiIds, 'UPI ids'));
  route('api/set-default-upi', (c) => setDefault(c.user.upiIds, str(c.input.upiId || c.input._id || c.input.id), 'UPI id'));

  // KYC and documents: each file is kept in memory and served at its document path (uploads/<id>.<ext>).
  const docOf = (u, type, f) => {
    const id = st.newId(), document = `uploads/${id}${(f.fileName.match(/\.[A-Za-z0-9]+$/) || [''])[0]}`;
    st.uploads.set(document, { contentType: f.contentType || 'application/octet-stream', data: f.data });
    const d = { _id: id, id, documentType: type, fileName: f.fileName, size: f.size, document, status: 'PENDING', createdAt: now() };
    u.documentIds = u.documentIds.filter((x) => x.documentType !== type).concat(d);
    return d;
  };
  route('api/upload-kyc-docs', (c) => {
    if (!c.files.length) return fail('Please attach a document');
    const docs = c.files.map((f) => docOf(c.user, f.field || 'document', f));
    c.user.kycInfoStatus = { _id: st.newId(), status: 'PENDING', message: 'Your documents are under review', updatedAt: now() };
    return ok({ kycInfoStatus: c.user.kycInfoStatus, documentIds: docs, user: st.userView(c.user) }, 'KYC documents uploaded');
  });
  route('api/upload-document/:type', (c) => {
    const f = c.files.find((x) => x.field === 'documentFile') || c.files[0];
    if (!f) return fail('Please attach a document');
    const d = docOf(c.user, c.params.type, f);
    if (/profile/i.test(c.params.type)) c.user.profilePicId = d;
    return ok(d, 'Document uploaded');
  });
  route('api/get-kyc-status', (c) => ok({ kycInfoStatus: c.user.kycInfoStatus, documentIds: c.user.documentIds, isKycEnabled: true }, 'KYC status'));

  // Profile and settings.
  route('api/update-profile', (c) => {
    const u = c.user, i = c.input, idOf = (v) => str(v && typeof v === 'object' ? v._id || v.id : v), has = (k) => i[k] !== undefined;
    if (str(i.email) && !/^[^@\s]+@[^@\s]+\.[^@\s]+$/.test(str(i.email))) return fail('Please enter a valid email');
    if (str(i.pinCode) && !/^\d{6}$/.test(str(i.pinCode))) return fail('Pin code must be 6 digits');
    const sId = has('stateId') ? idOf(i.stateId) : u.stateId, cId = has('cityId') ? idOf(i.cityId) : u.cityId, city = cId && st.cityOf(cId);
    if (sId && !st.stateOf(sId)) return fail('State not found');
    if (cId && (!city || (sId && city.stateId !== sId))) return fail('City not found in the selected state');
    if (has('languagesKnown')) {
      const l = parseJson(i.languagesKnown, []), ids = (Array.isArray(l) ? l.map(idOf) : toList(l)).map((x) => (st.languageOf(x) || {})._id);
      if (ids.some((x) => !x)) return fail('Language not found');
      u.languagesKnown = ids;
    }
    if (str(i.userName) && !has('firstName')) [i.firstName, ...i.lastName] = str(i.userName).split(/\s+/);
    for (const k of ['firstName', 'lastName', 'email', 'pinCode', 'profilePic']) if (has(k)) u[k] = [].concat(i[k]).map(str).join(' ');
    if (i.profilePicId) u.profilePicId = u.documentIds.find((d) => d._id === idOf(i.profilePicId)) || u.profilePicId;
    Object.assign(u, { stateId: sId, cityId: cId });
    return ok(st.userView(u), 'Profile updated successfully');
  });
  route('api/update-user-settings', (c) => {
    const u = c.user, i = c.input, b = (v) => [true, 'true', 1, '1'].includes(v), ns = (typeof i.notificationSettings === 'object' && i.notificationSettings) || i;
    for (const k of ['main', 'game', 'starline', 'jackpot']) if (ns[k] !== undefined) u.notificationSettings[k] = b(ns[k]);
    if (i.isBiometricFingerprintEnabled !== undefined) u.isBiometricFingerprintEnabled = b(i.isBiometricFingerprintEnabled);
    const lang = str(i.languageCode || i.language), l = lang && st.languageOf(lang);
    if (lang && !l) return fail('Language not found');
    if (l) u.languageCode = l.code;
    return ok(st.userView(u), 'Settings updated');
  });

  // Lists.
  const cityRow = (cid) => { const x = st.cityOf(cid); delete x.pinPrefix; return x; };
  route('api/get-languages', (c) => pageOf(c, data.languages.map((l) => ({ ...l, id: l._id })), 'Languages'));
  route('api/get-state-list', (c) => pageOf(c, data.states.map((s) => st.stateOf(s._id)), 'States'));
  route('api/get-city-by-state-id', (c) => {
    const id = str(c.input.stateId || c.input.id), s = data.states.find((x) => x._id === id);
    return !id ? fail('stateId is required') : !s ? fail('State not found') : allOf(s.cities.map(([cid]) => cityRow(cid)), 'Cities');
  });
  route('api/get-state-city-by-pincode', (c) => {
    const pin = str(c.input.pinCode || c.input.pincode || c.input.pin);
    if (!/^\d{6}$/.test(pin)) return fail('Pin code must be 6 digits');
    for (const s of data.states) for (const [cid, , pre] of s.cities) if (pin.startsWith(pre)) return ok({ city: cityRow(cid), state: st.stateOf(s._id), pinCode: pin }, 'Pin code found');
    return fail('Pin code not found');
  });

  // CMS, how to play, ideas, notifications, support topics, payment gateways.
  route(['api/get-cms', 'api/get-cms/:type'], (c) => {
    const t = str(c.params.type || c.input.contentType || c.input.type);
    return ok({ docs: data.cms.filter((d) => !t || d.contentType === t).map((d) => ({ ...d, isDisabled: false })), content: data.howToPlay }, 'CMS');
  });
  route('api/get-how-to-play', () => ok({ docs: [], content: data.howToPlay }, 'How to play'));
  route('api/user-idea', (c) => {
    const text = str(c.input.idea || c.input.message || c.input.description || c.input.userIdea);
    if (text.length < 5) return fail('Please write your idea (at least 5 characters)');
    const idea = { _id: st.newId(), userId: c.user.id, title: str(c.input.title), idea: text, createdAt: now() };
    st.ideas.push(idea);
    return ok(idea, 'Thanks for sharing your idea');
  });
  // A promo's media (code 16 image, 17 video) is a file the stand-in serves from media/: its full URL on this server.
  st.notificationsOf = (u, origin = '') => {
    const read = st.notifRead.get(u.id) || new Set(), at = (p) => (p ? origin + p : '');
    return data.notifications.map((n) => ({ notificationCode: 0, ...n, imageUrl: at(n.imageUrl), videoUrl: at(n.videoUrl), id: n._id, isRead: read.has(n._id), createdAt: u.createdAt, updatedAt: u.createdAt }));
  };
  st.unreadCount = (u) => st.notificationsOf(u).filter((n) => !n.isRead).length;
  st.readAll = (u) => st.notifRead.set(u.id, new Set(data.notifications.map((n) => n._id)));
  route(['notification', 'api/get-notifications'], (c) => ok({ ...paginate(st.notificationsOf(c.user, c.origin), c.input.page, c.input.limit || 20), unreadCount: st.unreadCount(c.user) }, 'Notifications'));
  route('api/get-notification-count', (c) => ok({ count: st.unreadCount(c.user) }, 'Notification count'));
  route('api/notification-read', (c) => { st.readAll(c.user); return ok({ count: 0 }, 'Notifications read'); });
  route('api/get-all-topics', (c) => allOf(data.supportTopics.map((t) => ({ ...t, id: t._id, type: str(c.input.type) || 'chat' })), 'Topics'));
  route('api/get-special-payment-gateways', () => ok(data.paymentGateways, 'Payment gateways'));

  // Stand-in controls, on demand only.
  route('stub/emit', (c) => {
    const ev = str(c.input.event), u = st.users.get(str(c.input.userId)) || st.byPhone.get(str(c.input.phoneNumber).slice(-10));
    if (!ev) return fail('event is required (user_banned, under_maintenance, userDisconnect, db_update ...)');
    const d = parseJson(c.input.data, null), payload = d && typeof d === 'object' ? d : { message: str(d || c.input.message) || ev };
    if (ev === 'user_banned' && u) u.isBanned = true;
    u ? st.emitUser(u.id, ev, payload) : st.emitAll(ev, payload);
    return ok({ event: ev, to: u ? u.id : 'all', clients: st.io.engine.clientsCount }, 'Emitted');
  });
  route('stub/last-otp', (c) => { const r = st.otps.get(str(c.input.phoneNumber).slice(-10)); return r ? ok({ otp: r.otp }, 'OTP') : fail('No pending OTP'); });
};
