// Server stand-in for local runs and tests, not the real backend: sign-in (device, mobile, OTP, mPIN) and user info.
'use strict';
module.exports = function (route, st) {
  const { ok, fail, str, data } = st;
  const phoneOf = (v) => str(v).replace(/\D/g, '').slice(-10);
  const cc = (v) => { const d = str(v).replace(/\D/g, ''); return d ? '+' + d : '+91'; };
  const pinOk = (p) => /^\d{4,6}$/.test(str(p));
  const OTP_WINDOW = 15 * 60000;

  route('auth/check-device', (c) => {
    const deviceId = str(c.input.deviceId) || c.deviceId;
    const u = deviceId && [...st.users.values()].find((x) => x.deviceId === deviceId && x.isRegistered);
    if (!u) return ok({ found: false, deviceBound: false, phoneNumber: '', countryCode: '' }, 'New device');
    return ok({ found: true, deviceBound: true, isRegistered: 1, mpinLogin: true, userId: u.id, phoneNumber: u.phoneNumber,
      countryCode: u.countryCode, userName: `${u.firstName} ${u.lastName}`.trim() }, 'Device registered');
  });

  route('auth/app-version', (c) => {
    const v = { ...data.appVersion, appLink: `${c.origin}stub/app.apk`, createdAt: '2025-01-01T00:00:00.000Z', updatedAt: '2025-01-01T00:00:00.000Z' };
    // The stand-in never forces an update: a client that reports its versionCode gets that version back as the latest.
    if (+c.input.versionCode > +v.versionCode) { v.versionCode = str(c.input.versionCode); v.versionName = str(c.input.versionName) || v.versionName; }
    return ok(v, 'App version');
  });

  route('auth/check-mobile-number', (c) => {
    const phone = phoneOf(c.input.phoneNumber);
    if (phone.length !== 10) return fail('Please enter a valid 10 digit mobile number');
    const u = st.byPhone.get(phone);
    const deviceId = str(c.input.deviceId) || c.deviceId;
    const base = { found: false, match: false, proceedToOtp: true, showContinueButton: false, isUserExist: false, deviceData: { deviceId: '', deviceName: '' } };
    if (!u || !u.isRegistered) {
      if (str(c.input.whereFrom) === '2') return fail('This mobile number is not registered');
      return ok(base, 'Mobile number is not registered, continue with OTP');
    }
    if (!u.deviceId || u.deviceId === deviceId) return ok({ ...base, found: true, match: true, isUserExist: true }, 'Mobile number found');
    return ok({ ...base, found: true, isUserExist: true, proceedToOtp: false, showContinueButton: true,
      deviceData: { deviceId: u.deviceId, deviceName: u.deviceName } },
    'This number is active on another device. Continue to log in on this device with OTP.');
  });

  route('auth/send-otp', (c) => {
    const phone = phoneOf(c.input.phoneNumber);
    if (phone.length !== 10) return fail('Please enter a valid 10 digit mobile number');
    const len = data.otpLength || 6;
    const otp = String(Math.floor(Math.random() * 10 ** len)).padStart(len, '0');
    st.otps.set(phone, { otp, exp: Date.now() + (data.otpTtlSeconds || 300) * 1000, tries: 0 });
    console.log(`SMS to ${cc(c.input.countryCode)} ${phone}: ${otp} is your verification code.`);
    const u = st.byPhone.get(phone);
    return ok({ isUserExist: !!(u && u.isRegistered) }, 'OTP sent successfully');
  });

  route('auth/verify-otp', (c) => {
    const phone = phoneOf(c.input.phoneNumber), rec = st.otps.get(phone), otp = str(c.input.otp);
    if (!otp) return fail('Please enter the OTP');
    if (!rec) return fail('Please request an OTP first');
    if (rec.exp < Date.now()) return fail('OTP expired, please resend');
    if (rec.tries >= 5) return fail('Too many wrong attempts, please resend the OTP');
    if (rec.otp !== otp) { rec.tries++; return fail('Invalid OTP, please try again'); }
    st.otps.delete(phone);
    const u = st.byPhone.get(phone) || st.addUser({ phoneNumber: phone, countryCode: cc(c.input.countryCode) });
    u.otpVerifiedAt = Date.now();
    const deviceId = str(c.input.deviceId) || c.deviceId;
    if (deviceId) { u.deviceId = deviceId; u.deviceName = str(c.input.deviceName) || u.deviceName; }
    return ok({ userId: u.id, isUserExist: !!u.isRegistered, isRegistered: u.isRegistered, phoneNumber: u.phoneNumber,
      countryCode: u.countryCode }, 'OTP verified successfully');
  });

  function setPin(c, forgot) {
    const u = st.users.get(str(c.input.userId));
    if (!u) return fail('User not found');
    if (forgot && !u.isRegistered) return fail('This mobile number is not registered');
    if (!pinOk(c.input.mPin)) return fail('mPIN must be 4 digits');
    if (Date.now() - u.otpVerifiedAt > OTP_WINDOW) return fail('Please verify your mobile number with OTP first');
    u.mPin = str(c.input.mPin); u.isRegistered = 1; u.pinTries = 0; u.otpVerifiedAt = 0;
    if (!u.deviceId && c.deviceId) u.deviceId = c.deviceId;
    return st.login(u, forgot ? 'mPIN reset successfully' : 'Registration successful');
  }
  route('auth/app-register', (c) => setPin(c, false));
  route('auth/forget-mpin', (c) => setPin(c, true));

  route('auth/mpin-login', (c) => {
    const u = st.users.get(str(c.input.userId)) || st.byPhone.get(phoneOf(c.input.phoneNumber));
    if (!u || !u.isRegistered) return fail('User not found, please register with your mobile number');
    if (u.isBanned) return fail(st.BLOCKED);
    const deviceId = str(c.input.deviceId) || c.deviceId;
    if (deviceId && u.deviceId && deviceId !== u.deviceId) return fail('This account is active on another device. Please log in with OTP.');
    if (!str(c.input.mPin)) return fail('Please enter your mPIN');
    if ((u.pinTries || 0) >= 5) return fail('mPIN locked after 5 wrong attempts. Please use Forgot mPIN.');
    if (str(c.input.mPin) !== u.mPin) { u.pinTries = (u.pinTries || 0) + 1; return fail(`Invalid mPIN, ${5 - u.pinTries} attempts left`); }
    u.pinTries = 0;
    if (str(c.input.fcmToken) && c.input.fcmToken !== 'null') u.fcmToken = str(c.input.fcmToken);
    return st.login(u, 'Login successful');
  });

  route('auth/change-mpin', (c) => {
    const u = c.user || st.users.get(str(c.input.userId));
    if (!u) return fail('Session expired, please login again');
    const oldP = str(c.input.oldMpin || c.input.oldMPin), newP = str(c.input.newMpin || c.input.newMPin);
    if (oldP !== u.mPin) return fail('Old mPIN is incorrect');
    if (!pinOk(newP)) return fail('New mPIN must be 4 digits');
    if (newP === oldP) return fail('New mPIN must be different from the old mPIN');
    u.mPin = newP;
    return ok({}, 'mPIN changed successfully');
  });

  route('auth/refresh-tokens', (c) => {
    const t = str(c.input.refreshToken || c.input.token), e = st.tokens.get(t);
    if (!e || !e.kind.endsWith(':refresh') || e.exp < Date.now()) return fail('Session expired, please login again');
    st.tokens.delete(t);
    return st.login(st.users.get(e.userId), 'Tokens refreshed');
  });
  route('auth/logout', (c) => { st.tokens.delete(c.token); return ok({}, 'Logged out'); });

  route('api/get-user-info', (c) => ok(st.userView(c.user), 'User info'));
  route('api/get-user-balance', (c) => ok({ accountBalance: c.user.accountBalance }, 'Balance'));
};
