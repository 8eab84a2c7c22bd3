{
	"logo": "logo.png",
	"fileInfo": ${fileInfo},
	"merchant": ${merchant},
	"platform": ${platform},
	"style": ${style},
	"evoucherInfo": ${evoucherInfo},
	"appInfo": ${appInfo}
}
