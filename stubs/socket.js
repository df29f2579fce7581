// Server stand-in for local runs and tests, not the real backend: socket.io events (rooms, notification count, support chat).
'use strict';
module.exports = function (io, st, log) {
  const { str } = st, now = () => new Date().toISOString(), agentId = 'agent-000000000000000000001';
  const agent = () => ({ chatPanelUserId: agentId, _id: agentId, name: st.data.agent.name, profilePic: st.data.agent.profilePic, role: 'agent' });
  const me = (u) => ({ chatPanelUserId: u.id, _id: u.id, name: `${u.firstName} ${u.lastName}`.trim() || u.phoneNumber, profilePic: u.profilePic, role: 'user' });
  const parse = (v) => { if (typeof v !== 'string') return v || {}; try { return JSON.parse(v); } catch (e) { return v ? { value: v } : {}; } };
  const REPLIES = [
    [/withdraw/, 'Withdraw requests are paid within 24 hours to your default bank account.'],
    [/deposit|add fund|payment|paid|upi/, 'We have not received a payment for that order yet, so it stays pending. Please share the UTR number.'],
    [/result|win|bid/, 'Results are declared after each market time; your bid history shows win or loss then.'],
    [/mpin|pin|login|otp/, 'You can reset your mPIN with Forgot mPIN; an OTP goes to your registered number.'],
    [/^(hi|hello|hey)\b/, 'Hello! How can we help you today?'],
  ];
  const replyTo = (text) => ((REPLIES.find(([re]) => re.test(text.toLowerCase())) || [])[1]) || `Thanks, we got your message ("${text.slice(0, 60)}"). An agent is looking into it.`;
  function message(t, sender, receiver, b) {
    const m = { _id: st.newId(), ticketId: t._id, sender, receiver, content: str(b.content || b.message || b.text), caption: str(b.caption),
      messageType: parseInt(b.messageType, 10) || 1, readStatus: false, deliveryStatus: 'sent', attachmentUrl: b.attachmentUrl || null,
      attachmentType: str(b.attachmentType), attachmentName: str(b.attachmentName), attachmentSize: b.attachmentSize || null, duration: b.duration || null,
      replyTo: str(b.replyTo), createdAt: now(), updatedAt: now() };
    st.messages.push(m);
    t.lastActivity = m.createdAt;
    return m;
  }

  io.on('connection', (socket) => {
    const hs = socket.handshake, tok = str((hs.query || {}).token || (hs.auth || {}).token || str(hs.headers.authorization).replace(/^Bearer\s+/i, ''));
    let user = null;
    const join = (u) => { user = u; socket.join('user:' + u.id); };
    if (st.userOfToken(tok)) join(st.userOfToken(tok));
    log('socket connect', socket.id, user ? user.phoneNumber : '(no session)');
    const ticketOf = (b) => st.tickets.find((t) => t._id === str(b.ticketId || b.id) && t.customerId === user.id);
    const reply = (status, message, ticket, d) => ({ status, message, ticket: ticket || null, data: d === undefined ? ticket || null : d });
    /** An event from the app; the answer goes back under the same event name, or to the ack callback when one is given. */
    const on = (ev, fn) => socket.on(ev, (...args) => {
      const ack = typeof args[args.length - 1] === 'function' ? args.pop() : null, b = parse(args[0]);
      if (!user && st.users.get(str(b.userId))) join(st.users.get(str(b.userId)));
      const out = user ? fn(b) : { status: 0, message: 'Session expired, please login again' };
      log('socket', ev, out ? out.status : '-');
      if (out) ack ? ack(out) : socket.emit(ev, out);
    });

    on('join-room', () => ({ status: 1, message: 'Joined', data: { room: 'user:' + user.id } }));
    on('get-notification-count', () => ({ status: 1, count: st.unreadCount(user) }));
    on('notification-read', () => { st.readAll(user); socket.emit('get-notification-count', { status: 1, count: 0 }); return { status: 1, message: 'Notifications read', count: 0 }; });
    on('get-open-ticket', () => { const t = st.tickets.find((x) => x.customerId === user.id && x.status !== 'closed'); return reply(1, t ? 'Open ticket' : 'No open ticket', t); });
    on('create-ticket', (b) => {
      if (st.tickets.some((x) => x.customerId === user.id && x.status === 'open')) return reply(0, 'You already have an open ticket');
      const key = str(b.topicKey || b.key || b.topic || b.topicId), topic = st.data.supportTopics.find((x) => x.key === key || x._id === key) || {};
      const t = { _id: st.newId(), customerId: user.id, assignedTo: agentId, status: 'open', priority: 'medium', subject: str(b.subject) || topic.name || 'Support',
        description: str(b.description || b.message), topic: topic.key || '', lastActivity: now(), createdAt: now(), agentInfo: { name: st.data.agent.name, status: 'online', profilePic: '' } };
      t.id = t._id;
      st.tickets.push(t);
      if (t.description) message(t, me(user), agent(), { content: t.description });
      const hello = message(t, agent(), me(user), { content: `Hi ${me(user).name}, this is ${st.data.agent.name}. ${t.description ? replyTo(t.description) : 'How can we help you?'}` });
      setTimeout(() => socket.emit('receive-message', reply(1, 'New message', t, hello)), 300);
      return reply(1, 'Ticket created', t, hello);
    });
    on('get-ticket-messages', (b) => {
      const t = ticketOf(b);
      if (!t) return reply(0, 'Ticket not found');
      const list = st.messages.filter((m) => m.ticketId === t._id), limit = parseInt(b.limit, 10) || 20, page = Math.max(1, parseInt(b.page, 10) || 1);
      const end = Math.max(0, list.length - (page - 1) * limit); // page 1 holds the newest messages, oldest first within a page
      return reply(1, 'Messages', t, { messages: list.slice(Math.max(0, end - limit), end), ticket: t,
        pagination: { page, limit, totalMessages: list.length, totalPages: Math.max(1, Math.ceil(list.length / limit)) } });
    });
    const send = (b) => {
      const t = ticketOf(b);
      if (!t) return reply(0, 'Ticket not found');
      if (t.status !== 'open') return reply(0, 'This ticket is closed');
      if (!str(b.content || b.message || b.text) && !b.attachmentUrl) return reply(0, 'Message is empty');
      const m = message(t, me(user), agent(), b), sent = reply(1, 'Message sent', t, m);
      socket.emit('receive-message', sent);
      setTimeout(() => {
        Object.assign(m, { deliveryStatus: 'read', readStatus: true });
        const r = message(t, agent(), me(user), { content: m.content ? replyTo(m.content) : 'Thanks, we received your attachment.', replyTo: m._id });
        socket.emit('receive-message', reply(1, 'New message', t, r));
      }, 800);
      return sent;
    };
    on('send-message', send);
    on('new-message', send);
    on('close-ticket', (b) => {
      const t = ticketOf(b);
      if (!t) return reply(0, 'Ticket not found');
      Object.assign(t, { status: 'rating-pending', lastActivity: now() });
      socket.emit('ticket-updated', reply(1, 'Ticket closed', t));
      return reply(1, 'Ticket closed', t);
    });
    on('submit-rating', (b) => {
      const t = ticketOf(b) || st.tickets.find((x) => x.customerId === user.id && x.status === 'rating-pending'), rating = parseInt(b.rating, 10);
      if (!t) return reply(0, 'Ticket not found');
      if (!(rating >= 1 && rating <= 5)) return reply(0, 'Rating must be 1 to 5');
      Object.assign(t, { status: 'closed', rating, feedback: str(b.feedback || b.comment), lastActivity: now() });
      return reply(1, 'Thanks for your feedback', t);
    });
    socket.on('disconnect', () => log('socket disconnect', socket.id));
  });
};
