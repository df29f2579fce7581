// Server stand-in for local runs and tests, not the real backend: markets, sessions, results, bids, histories and charts.
'use strict';
module.exports = function (route, st) {
  const { ok, fail, str, data, isoDay, dmy, minutesOf, nowMinutes, ampm, parseDay, paginate, toList } = st, L = data.limits;
  const TYPES = ['game', 'starline', 'jackpot', 'cricket_matka'], SLOT = { starline: 1, jackpot: 1 };
  const typeOf = (t) => ({ main: 'game', star_line: 'starline', cricket: 'cricket_matka' })[str(t).toLowerCase()] || str(t).toLowerCase();
  const dayBack = (n) => { const d = new Date(); d.setDate(d.getDate() - n); return isoDay(d); };
  const CLOSED = 'Closed for Today', RUN_OPEN = 'Running for open', RUN_CLOSE = 'Running for close';

  // Every provider (market, starline or jackpot slot, cricket match) by id; slots are made from their times.
  const providers = new Map();
  for (const type of TYPES) for (const p of data.providers[type] || []) {
    const def = typeof p === 'string' ? { _id: `${type}-${p.replace(':', '')}`, name: ampm(minutesOf(p)), open: p, close: p } : p;
    providers.set(def._id, { closedDays: [], ...def, type });
  }
  const all = () => [...providers.values()], listOf = (type) => all().filter((p) => TYPES.includes(type) ? p.type === type : true);
  const byName = (n) => all().find((p) => p._id === n || p.name.toLowerCase() === str(n).toLowerCase());
  const gamesOf = (type) => data.gameTypes[type] || [];
  const gameById = (id) => TYPES.map((t) => gamesOf(t).find((x) => x._id === id)).find(Boolean);

  function rng(seed) { let h = 2166136261; for (const ch of seed) h = Math.imul(h ^ ch.charCodeAt(0), 16777619); return () => ((h = Math.imul(h ^ (h >>> 15), 2246822507) ^ Math.imul(h ^ (h >>> 13), 3266489909)) >>> 0) / 4294967296; }
  const pana = (r) => [0, 0, 0].map(() => 1 + Math.floor(r() * 10)).sort((a, b) => a - b).map((x) => x % 10).join('');
  const digitOf = (p) => String([...p].reduce((s, x) => s + +x, 0) % 10);
  /** Result of a provider on a day: declared or seeded, else made up for past days, else '' (not declared yet). */
  function resultOf(p, day) {
    const set = (st.results[p._id] || {})[day];
    if (set || day >= isoDay(new Date())) return set || '';
    const r = rng(p._id + day), o = pana(r), cl = pana(r);
    if (p.type === 'jackpot') return digitOf(o) + digitOf(cl);
    return p.type === 'starline' ? `${o}-${digitOf(o)}` : `${o}-${digitOf(o)}${digitOf(cl)}-${cl}`;
  }
  function parts(res) {
    const [op = '', mid = '', cp = ''] = res.split('-');
    return { openPana: op.length === 3 ? op : '', openDigit: mid[0] || '', closeDigit: mid[1] || '', closePana: cp, jodi: mid.length === 2 ? mid : op.length === 2 ? op : '' };
  }
  function statusOf(p, now = new Date()) {
    const m = nowMinutes(now);
    if (p.closedDays.includes(now.getDay())) return { status: CLOSED, text: 'Market closed for today' };
    if (m < minutesOf(p.open)) return { status: RUN_OPEN, text: 'Betting is running for open', open: true, close: true };
    if (m < minutesOf(p.close)) return { status: RUN_CLOSE, text: 'Betting is running for close', close: true };
    return { status: CLOSED, text: 'Betting closed for today' };
  }
  /** A provider as HomeGameListModel. */
  function view(p) {
    const s = statusOf(p), res = resultOf(p, isoDay(new Date())), pt = parts(res), o = minutesOf(p.open), cl = minutesOf(p.close);
    const v = { _id: p._id, id: p._id, name: p.name, type: p.type, marketFor: p.type, isActive: true, createdBy: 'admin',
      result: res || { jackpot: '**', starline: '***-*' }[p.type] || '***-**-***', status: s.status, newStausText: s.text,
      isMarketOpen: s.status !== CLOSED, isMarketClose: s.status === CLOSED, isMarketBetweenOpenAndClose: s.status === RUN_CLOSE,
      isMarketTimeOver: nowMinutes() >= cl, isMarketOpenForYesterday: false, isOpenResultDeclared: !!(pt.openPana || pt.jodi),
      isCloseResultDeclared: !!pt.closePana || (!!SLOT[p.type] && !!res), isDayNightMarket: false, hide: false,
      resultData: [0, 1, 2].map(dayBack).map((d) => ({ date: dmy(d), result: resultOf(p, d) })).filter((x) => x.result),
      setting: { OBT: ampm(o), CBT: ampm(cl), OBRT: ampm(o + 5), CBRT: ampm(cl + 5) },
      minimumBidAmount: L.minimumBidAmount, singleBidDigitMaxAmount: L.singleBidDigitMaxAmount, maximumBidAmount: L.maximumBidAmount,
      createdAt: '2025-01-01T00:00:00.000Z', updatedAt: new Date().toISOString() };
    if (p.type === 'cricket_matka') for (const k of ['liveScore', 'matchStartTime', 'matchStatus', 'matchStatusMessage', 'teamALogo', 'teamBLogo']) v[k] = p[k] === undefined ? '' : p[k];
    return v;
  }
  /** A game type as StarLineGameModel / GameIdValues; open-only games are locked (hide) once the open session is over. */
  const gameView = (g, type, p) => {
    const s = p ? statusOf(p) : { status: RUN_OPEN, text: '' }, locked = !!(g.openOnly && s.status === RUN_CLOSE);
    return { _id: g._id, id: g._id, name: g.name, price: g.price, type, imageLink: '', providerId: p ? p._id : '', status: locked ? CLOSED : s.status,
      newStausText: locked ? 'Open session is over' : s.text, result: '', hide: locked, isMarketOpenForYesterday: false, isActive: true };
  };

  route(['api/get-home-data/:type', 'api/get-providers'], (c) => {
    const type = typeOf(c.params.type || c.input.type || 'game');
    if (c.params.type && !TYPES.includes(type)) return fail('Unknown game type: ' + c.params.type);
    return ok(listOf(type).map(view), 'Home data');
  });
  route('api/get-home-data/:type/:providerId', (c) => {
    const p = providers.get(c.params.providerId), type = p ? p.type : typeOf(c.params.type);
    return p || TYPES.includes(type) ? ok(gamesOf(type).map((g) => gameView(g, type, p)), 'Games') : fail('Market not found');
  });
  route('api/get-game-rates', () => ok(Object.fromEntries(TYPES.map((t) => [t, gamesOf(t).map((g) => gameView(g, t))])), 'Game rates'));
  route('api/get-day-session', (c) => {
    const p = providers.get(str(c.input.providerId));
    if (!p) return fail('Market not found');
    const s = statusOf(p), close = !SLOT[p.type] && !!s.close;
    return ok({ openSession: !!s.open, closeSession: close, isMarketTimeOpen: !!s.open || close, status: s.status }, s.text);
  });
  route('api/get-game-dates', (c) => {
    const p = providers.get(str(c.input.providerId));
    if (!p) return fail('Market not found');
    const s = statusOf(p), d = new Date(), open = s.status !== CLOSED;
    return ok([{ date: dmy(isoDay(d)), dayName: d.toLocaleDateString('en-US', { weekday: 'long' }), bidClosed: open ? '' : 'Bids closed for today',
      status: open ? 1 : 0, gameSession: s.open ? 'Open' : s.close ? 'Close' : '' }], 'Game dates');
  });

  route('api/bids', (c) => {
    const u = c.user, today = isoDay(new Date()), rows = [];
    let list = c.input.bidData, total = 0;
    if (typeof list === 'string') { try { list = JSON.parse(list); } catch (e) { list = null; } }
    if (!Array.isArray(list) || !list.length) return fail('bidData is required');
    for (const [i, b] of list.entries()) {
      const n = `Bid ${i + 1}: `, p = providers.get(str(b.providerId)), g = gameById(str(b.providerGameId));
      const amount = Number(b.amount), digit = str(b.bidDigit), session = str(b.gameSession).toLowerCase(), max = g && g.name === 'Single Digit' ? L.singleBidDigitMaxAmount : L.maximumBidAmount;
      if (!p || !g) return fail(n + (p ? 'game type' : 'market') + ' not found');
      if (!/^[0-9-]+$/.test(digit) || (g.digits && !new RegExp(`^\\d{${g.digits}}$`).test(digit))) return fail(n + `invalid digit "${digit}" for ${g.name}`);
      if (!Number.isInteger(amount) || amount < L.minimumBidAmount || amount > max) return fail(n + `points must be a whole number from ${L.minimumBidAmount} to ${max}`);
      if (!['open', 'close'].includes(session)) return fail(n + 'game session must be open or close');
      if ((parseDay(b.bidDate) || today) !== today) return fail(n + "bids are accepted for today's date only");
      const s = statusOf(p);
      if (s.status === CLOSED) return fail(`${p.name} is closed for today`);
      if ((session === 'open' || g.openOnly) && !s.open) return fail(`${p.name}: the open session is over`);
      total += amount;
      rows.push({ p, g, amount, digit, session });
    }
    if (total > u.accountBalance) return fail(`Insufficient balance: bids total ${total}, balance ${u.accountBalance}`);
    const at = new Date().toISOString(), placed = rows.map(({ p, g, amount, digit, session }) => {
      const id = st.newId();
      return { _id: id, id, providerId: p._id, providerGameId: g._id, userId: u.id, userName: `${u.firstName} ${u.lastName}`.trim() || u.phoneNumber, amount,
        bidDigit: digit, gameSession: session, bidDate: dmy(today), providerType: p.type, providerName: p.name, gameName: g.name, gamePrice: g.price,
        description: `${p.name} ${g.name} ${session}`, bidStatus: 'placed', winAmount: 0, createdAt: at, updatedAt: at };
    });
    st.bids.unshift(...placed);
    st.move(u, -total, `Bid placed: ${placed[0].providerName} ${placed.length} bid(s)`, 'bid', { bidId: placed[0].id, bidDate: placed[0].bidDate });
    st.emitAll('db_update', { type: 'bids', providerId: placed[0].providerId, at });
    return ok({ bids: placed, totalAmount: total, accountBalance: u.accountBalance, openSession: true, closeSession: true, isMarketTimeOpen: true }, 'Bids placed successfully');
  });
  route('api/get-bid-history', (c) => {
    const i = c.input, type = typeOf(i.providerType), low = (v) => toList(v).map((x) => x.toLowerCase());
    const ids = toList(i.providerId), sessions = low(i.gameSession), statuses = low(i.bidStatus), from = parseDay(i.fromDate), to = parseDay(i.toDate);
    const list = st.bids.filter((b) => b.userId === c.user.id && (!TYPES.includes(type) || b.providerType === type) && (!ids.length || ids.includes(b.providerId))
      && (!sessions.length || sessions.includes(b.gameSession)) && (!statuses.length || statuses.includes(b.bidStatus))
      && (!from || parseDay(b.bidDate) >= from) && (!to || parseDay(b.bidDate) <= to));
    return ok(paginate(list, i.page, i.limit), 'Bid history');
  });
  route('api/get-result-history', (c) => {
    const day = parseDay(c.input.resultDate) || isoDay(new Date());
    const docs = listOf(typeOf(c.input.providerType || 'game')).map((p) => [p, resultOf(p, day)]).filter(([, r]) => r).map(([p, res]) => {
      const pt = parts(res), id = `${p._id}-${day}`;
      return { _id: id, id, providerId: p._id, providerName: p.name, providerType: p.type, result: res, openResult: pt.openPana, closeResult: pt.closePana,
        jodi: pt.jodi, resultDate: dmy(day), createdAt: new Date(`${day}T${p.close}:00`).toISOString() };
    });
    return ok(paginate(docs, c.input.page, c.input.limit || 50), 'Result history');
  });

  // Charts: a market gives weeks of days (ChartDataModel<ChartWeekModel>); starline/jackpot give one row a day, one cell a slot.
  const DAYS = ['Sun', 'Mon', 'Tue', 'Wed', 'Thu', 'Fri', 'Sat'];
  function cell(p, day) {
    const pt = parts(resultOf(p, day));
    return { game_day: DAYS[new Date(day + 'T12:00:00').getDay()], game_date: dmy(day), o_winning_digit: pt.openDigit, o_winning_family: pt.openPana,
      c_winning_digit: pt.closeDigit, c_winning_family: pt.closePana, jodi: pt.jodi || pt.openDigit + pt.closeDigit, provider_name: p.name };
  }
  function chart(c, jodi) {
    const name = c.params.name, p = byName(name), back = data.resultDaysBack || 56;
    if (p && !SLOT[p.type]) {
      const weeks = [], w = new Date();
      w.setDate(w.getDate() - back - ((w.getDay() + 6) % 7)); // a Monday
      for (; isoDay(w) <= isoDay(new Date()); w.setDate(w.getDate() + 7)) {
        const days = [0, 1, 2, 3, 4, 5, 6].map((k) => { const d = new Date(w); d.setDate(d.getDate() + k); return cell(p, isoDay(d)); });
        weeks.push({ weekRange: `${days[0].game_date} to ${days[6].game_date}`, days });
      }
      return ok({ providerName: p.name, data: weeks }, 'Chart');
    }
    const type = p ? p.type : /jackpot/i.test(name) || jodi ? 'jackpot' : 'starline', rows = [];
    for (let n = 0; n <= back; n++) rows.push({ resultDate: dmy(dayBack(n)), data: listOf(type).map((s) => cell(s, dayBack(n))) });
    return ok({ providerName: p ? p.name : type, data: rows }, 'Chart');
  }
  route(['api/get-pana-chart/:name', 'api/get-pana-chart'], (c) => chart(c, false)); // no name: the daily starline chart
  route(['api/get-jodi-chart/:name', 'api/get-jodi-chart'], (c) => chart(c, true)); // no name: the daily jackpot chart

  /** On demand only: declares a result (open and/or close pana, or jodi for jackpot), settles the bids it decides (wins recorded, not credited), emits db_update. */
  route('stub/declare-result', (c) => {
    const i = c.input, p = providers.get(str(i.providerId)) || byName(i.providerName);
    if (!p) return fail('providerId not found');
    const day = parseDay(i.date) || isoDay(new Date()), prev = parts((st.results[p._id] || {})[day] || ''), op = str(i.open || prev.openPana), cp = str(i.close || prev.closePana);
    if (p.type !== 'jackpot' && (!/^\d{3}$/.test(op) || (cp && !/^\d{3}$/.test(cp)))) return fail('open (and close) must be 3 digit panas');
    const res = p.type === 'jackpot' ? str(i.jodi) || String(Math.floor(Math.random() * 100)).padStart(2, '0')
      : cp && p.type !== 'starline' ? `${op}-${digitOf(op)}${digitOf(cp)}-${cp}` : `${op}-${digitOf(op)}`;
    (st.results[p._id] = st.results[p._id] || {})[day] = res;
    const pt = parts(res), full = !!pt.closePana || !!SLOT[p.type];
    let settled = 0;
    for (const b of st.bids.filter((x) => x.providerId === p._id && parseDay(x.bidDate) === day && x.bidStatus === 'placed')) {
      const g = gameById(b.providerGameId) || {}, both = g.openOnly || p.type === 'jackpot', open = b.gameSession === 'open' && !both;
      if (!open && !full) continue;
      // Jackpot Digit's entries (111 ... 000) win when the jodi is that digit twice.
      const wins = both ? [pt.jodi, `${pt.openDigit}-${pt.closePana}`, `${pt.openPana}-${pt.closeDigit}`, `${pt.openPana}-${pt.closePana}`, pt.jodi[0] === pt.jodi[1] ? pt.jodi + pt.jodi[0] : '']
        : open ? [pt.openDigit, pt.openPana] : [pt.closeDigit, pt.closePana], win = wins.includes(b.bidDigit);
      Object.assign(b, { bidStatus: win ? 'win' : 'loss', winAmount: win ? b.amount * (g.price || 0) : 0, updatedAt: new Date().toISOString() });
      settled++;
    }
    st.emitAll('db_update', { type: 'result', providerId: p._id, result: res });
    return ok({ providerId: p._id, providerName: p.name, resultDate: dmy(day), result: res, settledBids: settled }, 'Result declared (wins are recorded, not credited)');
  });
};
