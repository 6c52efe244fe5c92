const test = require('node:test');
const assert = require('node:assert');
const fs = require('node:fs');
const vm = require('node:vm');

const file = __dirname + '/../../main/resources/com/fr/plugin/customsubmmit/js/form4custcommit.js';

// Loads the script with a fake page: each request gets the next answer.
function load(answers) {
    const page = {sent: [], toasts: []};
    page.context = {
        FR: {
            servletURL: '/ReportServer',
            SessionMgr: {getSessionID: () => 'S1'},
            cjkEncode: (s) => s.replace(/[^\x00-\x7f]/g, (c) => '[' + c.charCodeAt(0).toString(16) + ']'),
            Msg: {toast: (m) => page.toasts.push(m)}
        },
        window: {location: {}},
        XMLHttpRequest: class {
            open(method, url) { this.url = url; }
            setRequestHeader() {}
            send(body) {
                page.sent.push(Object.assign({url: this.url}, Object.fromEntries(new URLSearchParams(body))));
                this.responseText = answers.shift();
                this.onload();
            }
        }
    };
    vm.runInNewContext(fs.readFileSync(file, 'utf8'), page.context);
    return page;
}

test('serverCommit posts the configuration and shows the answer', () => {
    const page = load(['[{"fr_submitinfo":{"success":true}}]', '[{"fr_submitinfo":{"success":false,"failinfo":"wrong path"}}]', '']);
    const fm = new page.context.FR.CusForm();
    fm.serverCommit({xmlconf: '<a p="文"/>', cmd: 'commit2server', sign: 'x-1'}, {options: {location: 'B1'}});
    assert.deepStrictEqual(page.sent[0], {url: '/ReportServer', op: 'customcommit', cmd: 'commit2server', xmlconf: '<a p="[6587]"/>', sign: 'x-1', sessionID: 'S1', location: 'B1'});
    fm.serverCommit({xmlconf: '<a/>', cmd: 'commit2server'}, {options: {location: 'B1'}});
    fm.serverCommit({xmlconf: '<b/>', cmd: 'commitbywclass'}, {options: {location: 'B2'}});
    assert.strictEqual(page.sent[2].cmd, 'commitbywclass');
    assert.deepStrictEqual(page.toasts, ['Committed', 'Commit failed: wrong path']);
});

test('doHyperlinkByDownload checks the file, then downloads it or says it is missing', () => {
    const page = load(['{"path":"%5B62a5%5D.txt"}', '{}']);
    page.context.FR.doHyperlinkByDownload({path: '/srv/报.txt', encode: 'GBK', sign: 'y_2'});
    assert.deepStrictEqual(page.sent[0], {url: '/ReportServer', op: 'customcommit', cmd: 'checkfile', path: '/srv/[62a5].txt'});
    assert.strictEqual(page.context.window.location.href, '/ReportServer?op=customcommit&cmd=downloadfile&path=%5B62a5%5D.txt&encode=GBK&sign=y_2');
    page.context.FR.doHyperlinkByDownload({path: '/srv/none', encode: 'GBK'});
    assert.deepStrictEqual(page.toasts, ['File not found: /srv/none']);
});
