// 自定义提交按钮与下载超链的客户端脚本
(function () {
    function post(data, callback) {
        var body = [];
        for (var key in data) {
            body.push(encodeURIComponent(key) + '=' + encodeURIComponent(data[key]));
        }
        var xhr = new XMLHttpRequest();
        xhr.open('POST', FR.servletURL);
        xhr.setRequestHeader('Content-Type', 'application/x-www-form-urlencoded');
        xhr.onload = function () {
            callback(xhr.responseText);
        };
        xhr.send(body.join('&'));
    }

    FR.CusForm = function () {
    };

    // 提交到服务器或按类提交：按类提交成功时应答为空，不提示
    FR.CusForm.prototype.serverCommit = function (options, widget) {
        post({
            op: 'customcommit',
            cmd: options.cmd,
            xmlconf: FR.cjkEncode(options.xmlconf),
            sign: options.sign,
            sessionID: FR.SessionMgr.getSessionID(),
            location: widget.options.location
        }, function (text) {
            if (text) {
                var info = JSON.parse(text)[0].fr_submitinfo;
                FR.Msg.toast(info.success ? 'Committed' : 'Commit failed: ' + info.failinfo);
            }
        });
    };

    // 先确认文件存在，再下载
    FR.doHyperlinkByDownload = function (options) {
        post({op: 'customcommit', cmd: 'checkfile', path: FR.cjkEncode(options.path)}, function (text) {
            var answer = JSON.parse(text);
            if (answer.path) {
                window.location.href = FR.servletURL + '?op=customcommit&cmd=downloadfile&path=' + answer.path
                    + '&encode=' + encodeURIComponent(options.encode) + '&sign=' + encodeURIComponent(options.sign);
            } else {
                FR.Msg.toast('File not found: ' + options.path);
            }
        });
    };
})();
